/*
 * Runs the interactive step of comparing with a revision. It builds a tag/branch layout from the
 * task's target to the resolved URL and shows a revision-graph options dialog. If the dialog is
 * confirmed, it queues a RevisionGraphTask2 on the task's result handler. All shared context comes
 * from the CompareWithRevisionTask passed in, whose runOperation resolves the URL and schedules
 * this runnable through Initializer.invokeLater.
 */
package talvatra;

class CompareRevisionRunnable implements Runnable {

    /**
     * URL resolved by CompareWithRevisionTask.runOperation against the repository; it is passed to
     * RevisionGraphTask2 twice, as both its third and fourth argument.
     */
    final RepositoryUrl target;
    final CompareWithRevisionTask task;

    CompareRevisionRunnable(CompareWithRevisionTask task, RepositoryUrl target) {
        this.task = task;
        this.target = target;
    }

    @Override
    public void run() {
        TagBranchLayout layout;
        // A ConnectionException while building the layout ends the run silently, with no dialog
        // shown and nothing queued.
        try {
            layout = LayoutResolver.createLayout(task.repository.getHistory(), task.target, target, false, task.pool);
        } catch (ConnectionException e) {
            return;
        }
        RevisionGraphOptionsDialog dialog = new RevisionGraphOptionsDialog(task.target, target, task.useLocalCopy, layout, false,
                task.pool);
        // Cancelling the options dialog leaves the queue untouched.
        if (!dialog.showModal()) {
            return;
        }
        RepositoryUrl resultFilter = dialog.getResultFilter();
        boolean reportChildren = dialog.getReportChildren();
        CacheMode cacheMode = dialog.getSelectedResult();
        // The log session is assembled from the parent action's handlers and context, plus an
        // operation, event bus and executor from the task's repository.
        LogSession session = LogSession.createDefault(
          task.parentAction.callbackHandler,
          task.parentAction.revisionSource,
          task.repository.createOperation(task.parentAction.context),
          task.parentAction.updateListener,
          task.repository.getEventBus(),
          task.parentAction.context,
          task.repository.getExecutor());

        // The first argument is the negation of useLocalCopy, so a file row selected in the
        // browser turns it off.
        DeferredGraphLoader loader = new DeferredGraphLoader(!task.useLocalCopy, session.getContext().getMergeInfo(), null);
        // The graph starts at the task's target, at the revision the browser session currently
        // holds.
        RevisionLocation ref = RevisionLocation.of(task.target, task.parentAction.context.getRevision());
        task.queue.handle(new RevisionGraphTask2(ref,
                                                                resultFilter,
                                                                target,
                                                                target,
                                                                reportChildren,
                                                                cacheMode,
                                                                loader,
                                                                session,
                task.session,
                                                                task.pool));
    }
}
