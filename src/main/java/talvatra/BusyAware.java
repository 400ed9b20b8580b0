/*
 * Contract for a component that can be marked busy and that supplies its own progress and cancel
 * hooks.
 */
package talvatra;

public interface BusyAware {
    ProgressMonitor getProgressListener();

    CancelFlag getCancelFlag();

    void beginBusy();

    void endBusy();
}
