package talvatra;

/**
 * Runs on the event thread once a project is open: the window shows its name and redraws.
 */
final class ProjectLoadStep implements Runnable {
    private final ProjectLoadTask task;

    ProjectLoadStep(ProjectLoadTask task) {
        this.task = task;
    }

    public void run() {
        MainFrame frame = task.frame;
        frame.updateTitle();
        frame.viewState.refreshView();
        frame.changeNotifier.fireChanged();
    }
}
