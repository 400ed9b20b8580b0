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
    private final FocusScope scope;

    private ActionBindings(JComponent component, FocusScope scope) {
        this.component = component;
        this.scope = scope;
    }

    @NotNull
    static ActionBindings forComponent(@NotNull JComponent component, @NotNull FocusScope scope) {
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
            component.getInputMap(scope.getCondition()).remove(previous);
        }
        if (current != null) {
            component.getInputMap(scope.getCondition()).put(current, task);
        }
    }
}
