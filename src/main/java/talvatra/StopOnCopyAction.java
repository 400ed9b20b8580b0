/*
 * Options menu toggle that starts selected and sends its state to a LogLoader each time it runs.
 * detach drops the loader, so run must not be called after detach.
 */
package talvatra;

class StopOnCopyAction extends Task {
    private LogLoader logLoader;

    public StopOnCopyAction(LogLoader logLoader) {
        this.logLoader = logLoader;
        setLabel("Stop on copy");
        setDescription("");
        setToggle(true);
        setSelected(true);
    }

    @Override
    public void run() {
        logLoader.setStopOnCopy(isSelected());
    }

    public void detach() {
        logLoader = null;
    }
}
