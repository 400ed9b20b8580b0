package talvatra;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Components of a view that belong together for focus and busy state: a job run for the view
 * disables them while it runs.
 */
final class FocusGroup {
    private final List<Component> components;

    FocusGroup(List<Component> components) {
        this.components = new ArrayList<Component>(components);
    }

    public void add(Component component) {
        components.add(component);
    }

    public List<Component> getComponents() {
        return Collections.unmodifiableList(components);
    }

    public void setEnabled(boolean enabled) {
        for (Component component : components) {
            component.setEnabled(enabled);
        }
    }

    /**
     * Moves the focus to the first component that can take it.
     */
    public boolean requestFocus() {
        for (Component component : components) {
            if (component.isShowing() && component.isFocusable()) {
                return component.requestFocusInWindow();
            }
        }
        return false;
    }
}
