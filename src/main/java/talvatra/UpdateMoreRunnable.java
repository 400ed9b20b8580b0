/*
 * Second stage of RemoteListTask, run through invokeLater. With no new items it shows a message.
 * Otherwise it shows the selection dialog and, if the dialog is confirmed, runs an SvnUpdateTask
 * for the chosen paths and depth in the task's session.
 */
package talvatra;

import java.util.List;

class UpdateMoreRunnable implements Runnable {
    final List items;
    final RemoteListTask task;

    UpdateMoreRunnable(RemoteListTask task, List items) {
        this.task = task;
        this.items = items;
    }
    public void run() {
        // An empty list gets a message instead of the dialog, whose constructor requires a
        // non-empty list.
        if(this.items.isEmpty()) {
            Dialogs.showMessage(UpdateTexts.getUpdateMoreText(), "You already have all items in this directory of your working copy.", "There are no further directories in the repository which have not yet been checked out.", false, task.getErrorHandler());
        } else {
            UpdateMoreDialog dialog = new UpdateMoreDialog(this.items, task.session, task.updateModel, task.session.getParentWindow());
            // Cancelling the dialog ends here, and no update runs.
            if(!dialog.showModal()) {
                return;
            }

            List paths = dialog.getSelectedPaths();
            DepthSetting depth = dialog.getSelectedDepth();
            StatusCacheClient cache = new StatusCacheClient(task.updateModel.getStatusCacheSettings(), task.session.getParentWindow());
            // Revisions from the update go to an UpdateResultRecorder built from the session
            // notifier and a status-cache client.
            SvnUpdateTask svnUpdateTask = new SvnUpdateTask(task.repository, paths, depth, new UpdateResultRecorder(task.session.getNotifier(), cache));
            TaskRunner.run(task.session, svnUpdateTask, Strings.of("Update", true));
        }

    }
}
