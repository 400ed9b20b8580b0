package talvatra;

import java.util.List;

/**
 * Moves the focus to one of the candidates, then disables (and maybe hides) the field that had
 * it.
 */
final class TargetRunnable implements Runnable {
    private final List focusCandidates;
    private final ChangeSource target;
    private final boolean changeVisibility;

    TargetRunnable(List focusCandidates, ChangeSource target, boolean changeVisibility) {
        this.focusCandidates = focusCandidates;
        this.target = target;
        this.changeVisibility = changeVisibility;
    }

    public void run() {
        EnablementBinding.focusFirst(focusCandidates);
        EnablementBinding.setState(target, false, changeVisibility);
    }
}
