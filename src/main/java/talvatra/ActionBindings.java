package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

/**
 * Binds tasks to a component's keys in a focus scope, so their key strokes work there as well as
 * in the menus. A binding follows later changes of the task's key stroke.
 */
final class ActionBindings {
    private final JComponent component;
    private final int condition;

    private ActionBindings(JComponent component, int condition) {
        this.component = component;
        this.condition = condition;
    }

    /**
     * @param scope a FocusScope constant (a JComponent input map condition)
     */
    @NotNull
    static ActionBindings forComponent(@NotNull JComponent component, int scope) {
        return new ActionBindings(component, scope);
    }

    void register(@NotNull final Task task) {
        component.getActionMap().put(task, task);
        bind(task, null, (KeyStroke) task.getValue(Action.ACCELERATOR_KEY));
        task.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                if (Action.ACCELERATOR_KEY.equals(event.getPropertyName())) {
                    bind(task, (KeyStroke) event.getOldValue(), (KeyStroke) event.getNewValue());
                }
            }
        });
    }

    private void bind(Task task, KeyStroke previous, KeyStroke current) {
        if (previous != null) {
            component.getInputMap(condition).remove(previous);
        }
        if (current != null) {
            component.getInputMap(condition).put(current, task);
        }
    }
}
