package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Builds a row of buttons for tasks: leading buttons at the start, trailing ones at the end, in
 * the order they were added. The row is added to the owner.
 */
final class ButtonPanelBuilder {
    private static final int GAP = 6;

    private final JComponent owner;
    private final List<JButton> leading = new ArrayList<JButton>();
    private final List<JButton> trailing = new ArrayList<JButton>();

    ButtonPanelBuilder(@NotNull JComponent owner) {
        this.owner = owner;
    }

    /**
     * Creates the button for the task and returns it.
     */
    public JButton addButton(@NotNull Task task, @NotNull ButtonPosition position) {
        JButton button = new JButton(task);
        if (position == ButtonPosition.LEADING) {
            leading.add(button);
        } else {
            trailing.add(button);
        }
        return button;
    }

    @NotNull
    public JComponent build() {
        JComponent panel = ComponentFactory.createPanel(owner);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        addAll(panel, leading);
        panel.add(Box.createHorizontalGlue());
        addAll(panel, trailing);
        return panel;
    }

    private static void addAll(JComponent panel, List<JButton> buttons) {
        for (int i = 0; i < buttons.size(); i++) {
            if (i > 0) {
                panel.add(Box.createHorizontalStrut(GAP));
            }
            panel.add(buttons.get(i));
        }
    }
}
