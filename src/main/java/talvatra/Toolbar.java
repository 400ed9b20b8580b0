/*
 * Builds a button row from two non-floating, borderless, transparent JToolBars, placed at the west
 * and east of a BorderLayout panel. The add method creates a button from a task and puts it into
 * the bar its slot picks.
 */
package talvatra;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * The button row of a tool panel: buttons at its left and at its right end.
 */
public final class Toolbar {
    private final JPanel panel = new JPanel(new BorderLayout());
    private final JToolBar left = new JToolBar();
    private final JToolBar right = new JToolBar();

    public Toolbar() {
        for (JToolBar bar : new JToolBar[]{left, right}) {
            bar.setFloatable(false);
            bar.setBorderPainted(false);
            bar.setOpaque(false);
        }
        panel.setOpaque(false);
        panel.add(left, BorderLayout.WEST);
        panel.add(right, BorderLayout.EAST);
    }

    /**
     * Only RIGHT goes to the right bar; LEFT, and also null, go to the left one.
     */
    public JButton add(Task task, ToolbarSlot slot) {
        JButton button = new JButton(task);
        (slot == ToolbarSlot.RIGHT ? right : left).add(button);
        return button;
    }

    public JComponent getComponent() {
        return panel;
    }
}
