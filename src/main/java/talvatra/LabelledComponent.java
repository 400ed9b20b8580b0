package talvatra;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

/**
 * Creates the buttons and menu items that show and run a task; they follow its label, icon,
 * description, enabled and selected state.
 */
public final class LabelledComponent {
    private LabelledComponent() {
    }

    /**
     * A button for the task, added to the parent.
     */
    public static JButton create(Task task, Container parent) {
        JButton button = new JButton();
        bind(task, button);
        return ComponentFactory.addTo(button, parent);
    }

    /**
     * A menu item for the task; a check box item for a toggle.
     */
    public static JMenuItem createItem(Task task) {
        JMenuItem item = task.isToggle() ? new JCheckBoxMenuItem() : new JMenuItem();
        bind(task, item);
        return item;
    }

    /**
     * Lets the button show and run the task.
     */
    public static void bind(Task task, AbstractButton button) {
        button.setAction(task);
    }
}
