package talvatra;

/**
 * Refreshes the main window's view after an operation of the output panel.
 */
final class ViewStateHolder implements OperationListener {
    private final ViewState viewState;

    ViewStateHolder(ViewState viewState) {
        this.viewState = viewState;
    }

    public void finished(ConflictRegistry changes, ResultContext context) {
        if (viewState != null && !changes.isEmpty()) {
            viewState.refreshView();
        }
    }
}
