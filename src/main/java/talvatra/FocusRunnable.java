package talvatra;

import java.util.List;

import javax.swing.JComponent;

/**
 * Moves the focus to one of the candidates, then disables the component that had it.
 */
final class FocusRunnable implements Runnable {
    private final List focusCandidates;
    private final JComponent component;

    FocusRunnable(List focusCandidates, JComponent component) {
        this.focusCandidates = focusCandidates;
        this.component = component;
    }

    public void run() {
        EnablementBinding.focusFirst(focusCandidates);
        component.setEnabled(false);
    }
}
