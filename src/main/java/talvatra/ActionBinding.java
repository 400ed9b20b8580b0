package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Ties a button to a task: pressing the button runs the task, and each change of the task's
 * properties is handed to propertyChanged so the button can follow it.
 */
abstract class ActionBinding {
    private final AbstractButton button;
    protected final Task task;

    protected ActionBinding(AbstractButton button, Task task) {
        if (button == null || task == null) {
            throw new IllegalArgumentException("The button and the task must not be null");
        }
        this.button = button;
        this.task = task;
        button.addActionListener(new ButtonListener(this));
        task.addPropertyChangeListener(new TaskListener(this));
    }

    public AbstractButton getButton() {
        return button;
    }

    /**
     * Makes the button show the task's current properties.
     */
    public abstract void refresh();

    /**
     * A property of the task changed; the selection state arrives as "Selected".
     */
    protected abstract void propertyChanged(String property, Object oldValue, Object newValue);

    /**
     * The tool tip is the task's description, followed by its key stroke when it has one.
     */
    protected final void updateToolTip() {
        String description = task.getDescription();
        KeyStroke keyStroke = (KeyStroke) task.getValue(Action.ACCELERATOR_KEY);
        if (description != null && keyStroke != null) {
            description = description + " (" + KeyStrokeFormat.format(keyStroke) + ")";
        }
        button.setToolTipText(description);
    }

    /**
     * Runs the task when the button is pressed; a toggle task takes the button's new state first.
     */
    static final class ButtonListener implements ActionListener {
        private final ActionBinding binding;

        ButtonListener(ActionBinding binding) {
            this.binding = binding;
        }

        public void actionPerformed(ActionEvent e) {
            Task task = binding.task;
            if (TaskProperties.isCheckable(task)) {
                task.setSelected(binding.button.isSelected());
            }
            task.actionPerformed(e);
        }
    }

    static final class TaskListener implements PropertyChangeListener {
        private final ActionBinding binding;

        TaskListener(ActionBinding binding) {
            this.binding = binding;
        }

        public void propertyChange(PropertyChangeEvent e) {
            String property = Action.SELECTED_KEY.equals(e.getPropertyName()) ? "Selected" : e.getPropertyName();
            binding.propertyChanged(property, e.getOldValue(), e.getNewValue());
        }
    }
}
