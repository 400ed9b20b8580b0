package talvatra;

/**
 * Runs on the event thread once a project is open: the transactions panel takes the project, the
 * output is switched on, and the window shows its name and redraws.
 */
final class ProjectLoadStep implements Runnable {
    private final ProjectLoadTask task;

    ProjectLoadStep(ProjectLoadTask task) {
        this.task = task;
    }

    public void run() {
        MainFrame frame = task.frame;
        // The transactions panel watches the locations of the opened project from now on.
        frame.transactionManager.setProject(frame.changeSetHolder, task.project.getSettings().getTransactionSettings());
        // MainFrame.refresh switched the output off for a window about to take a new project.
        frame.outputPanelController.enableTree();
        frame.updateTitle();
        frame.viewState.refreshView();
        frame.changeNotifier.fireChanged();
    }
}
