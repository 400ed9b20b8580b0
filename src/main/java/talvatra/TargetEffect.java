package talvatra;

import java.util.List;

/**
 * Enables a field while the condition holds, or while it does not when inverted. A field that
 * is not enabling-only is also shown and hidden with it.
 */
final class TargetEffect implements Effect {
    private final ChangeSource target;
    private final boolean enablingOnly;
    private final boolean inverted;

    TargetEffect(ChangeSource target, boolean enablingOnly, boolean inverted) {
        this.target = target;
        this.enablingOnly = enablingOnly;
        this.inverted = inverted;
    }

    public void apply(boolean conditionMet, List focusCandidates) {
        EnablementBinding.applyState(target, inverted ? !conditionMet : conditionMet, !enablingOnly, focusCandidates);
    }

    public boolean isActive() {
        return target.isEnabled() && target.getComponent().isShowing();
    }
}
