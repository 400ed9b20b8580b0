/*
 * Ties one component's enabled state to a condition through EnablementBinding, and counts as
 * active only while that component is enabled and showing on screen.
 */
package talvatra;

import java.util.List;

import javax.swing.JComponent;

/**
 * Enables a plain component while the condition holds.
 */
final class ComponentEffect implements Effect {
    private final JComponent component;

    ComponentEffect(JComponent component) {
        this.component = component;
    }

    public void apply(boolean conditionMet, List focusCandidates) {
        EnablementBinding.applyEnabled(component, conditionMet, focusCandidates);
    }

    public boolean isActive() {
        return component.isEnabled() && component.isShowing();
    }
}
