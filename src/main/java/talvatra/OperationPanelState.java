/*
 * Progress monitor and cancel flag for one OperationPanel2. Its reset also clears that panel's
 * transfer display, so the progress panel must already be built.
 */
package talvatra;

class OperationPanelState extends AbstractProgressMonitor implements CancelFlag {
    final OperationPanel2 owner;

    OperationPanelState(OperationPanel2 owner, ProgressMonitor monitor) {
        super(monitor);
        this.owner = owner;
    }

    @Override
    public void reset() {
        super.reset();
        ((OperationPanel2) this.owner).progressView.resetProgress();
    }
}
