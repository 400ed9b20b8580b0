package talvatra;

import javax.swing.Icon;

/**
 * Reads the properties of a {@link Task} that a bound button shows.
 */
final class TaskProperties {
    private TaskProperties() {
    }

    static boolean isCheckable(Task task) {
        return task.isToggle();
    }

    static boolean isSelected(Task task) {
        return task.isSelected();
    }

    static Icon iconOf(Task task) {
        return task.getIcon();
    }

    /** The task's own text; null when it has none. */
    static String textOf(Task task) {
        String label = task.getLabel();
        return label == null || label.isEmpty() ? null : label;
    }

    /** The text a button without an icon shows: the label, else the description, else empty. */
    static String labelOf(Task task) {
        String text = textOf(task);
        if (text == null) {
            text = task.getDescription();
        }
        return text == null ? "" : text;
    }
}
