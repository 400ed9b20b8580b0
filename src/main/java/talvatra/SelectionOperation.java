package talvatra;

/**
 * A command on the selection of a tree: available while isAllowed accepts the selection, and
 * performed on it when run.
 */
abstract class SelectionOperation extends Task {
    private final SelectionRequest request;

    protected SelectionOperation(SelectionRequest request) {
        this.request = request;
    }

    protected abstract boolean isAllowed(Object request);

    protected abstract void perform(Object request);

    protected boolean isAvailable() {
        return super.isAvailable() && isAllowed(request);
    }

    public void run() {
        if (isAllowed(request)) {
            perform(request);
        }
    }
}
