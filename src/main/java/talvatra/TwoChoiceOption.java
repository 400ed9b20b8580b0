/*
 * Shows a title and two radio buttons in a panel, and reports each change of choice to its
 * ChangeSource listeners. Callers read the result through isFirstChoiceSelected. Enabling or
 * disabling it affects the title as well as both buttons.
 */
package talvatra;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.jetbrains.annotations.NotNull;

/**
 * A titled pair of radio buttons, such as "Abort" or "Replace" for an existing target.
 */
final class TwoChoiceOption extends ChangeSource implements ItemListener {
    private final JComponent panel;
    private final JRadioButton first;
    private final JRadioButton second;

    /**
     * The first choice is selected unless secondSelected is set.
     */
    static TwoChoiceOption create(String label, String firstLabel, String secondLabel, boolean secondSelected, @NotNull Container parent) {
        return new TwoChoiceOption(label, firstLabel, secondLabel, secondSelected, parent);
    }

    private TwoChoiceOption(String label, String firstLabel, String secondLabel, boolean secondSelected, @NotNull Container parent) {
        panel = ComponentFactory.createPanel(parent);
        // Both buttons are created with this same group object.
        FieldContext group = new FieldContext();
        ComponentFactory.addTo(new JLabel(FormLabel.withColon(label)), panel);
        first = ComponentFactory.createRadioButton(firstLabel, group, panel);
        second = ComponentFactory.createRadioButton(secondLabel, group, panel);
        (secondSelected ? second : first).setSelected(true);
        // Only the first button is watched. Choosing either button changes the first button's
        // state, so each switch still fires once.
        first.addItemListener(this);
        // The layout starts in a row. Callers may switch it to a column later.
        setHorizontal(true);
    }

    /**
     * Puts the title and the two choices in a row, or below each other.
     */
    void setHorizontal(boolean horizontal) {
        panel.setLayout(new BoxLayout(panel, horizontal ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS));
        // The cast holds because the panel holds only the label and the two buttons, all of them
        // JComponents. Left alignment keeps a column layout aligned at its left edge.
        for (int i = 0; i < panel.getComponentCount(); i++) {
            ((JComponent) panel.getComponent(i)).setAlignmentX(JComponent.LEFT_ALIGNMENT);
        }
        panel.revalidate();
    }

    boolean isFirstChoiceSelected() {
        return first.isSelected();
    }

    @NotNull
    public JComponent getComponent() {
        return panel;
    }

    /**
     * Only the two buttons are added to the batch, not the title label.
     */
    public void addComponents(ComponentBatch batch) {
        batch.add(first);
        batch.add(second);
    }

    protected void updateEnabledState() {
        boolean enabled = isEnabled();
        for (int i = 0; i < panel.getComponentCount(); i++) {
            panel.getComponent(i).setEnabled(enabled);
        }
    }

    public void itemStateChanged(ItemEvent e) {
        fireChange();
    }
}
