package talvatra;

/**
 * Has the main window read the paths an operation of the output panel changed again, and
 * refreshes its view.
 */
final class ViewStateHolder implements OperationListener {
    private final ViewState viewState;

    ViewStateHolder(ViewState viewState) {
        this.viewState = viewState;
    }

    public void finished(ConflictRegistry changes, ResultContext context) {
        if (viewState != null && !changes.isEmpty()) {
            // As for the project window's own commands (TaskRunner); paths outside its project
            // are left alone.
            viewState.getNotifier().dispatch(changes, DefaultCommitOption.DEFAULT);
            viewState.refreshView();
        }
    }
}
