/*
 * Shows the resolve dialog for a binary file's conflict. On confirmation it runs a resolve
 * operation with the chosen conflict choice through the owning task's dispatcher.
 */
package talvatra;

import java.util.Collections;

class MarkMergedRunnable implements Runnable {
    final boolean treeConflict;
    final EntryPath mine;
    final EntryPath left;
    final EntryPath right;
    final EntryPath parent;
    final EntryPath merged;
    final WorkingCopyLocator statusClient;
    final ConflictResolutionTask solver;

    MarkMergedRunnable(final ConflictResolutionTask resolutionTask, final boolean treeConflict, final EntryPath mine, final EntryPath left, final EntryPath right, final EntryPath parent, final EntryPath merged, final WorkingCopyLocator statusClient) {
        this.solver = resolutionTask;
        this.treeConflict = treeConflict;
        this.mine = mine;
        this.left = left;
        this.right = right;
        this.parent = parent;
        this.merged = merged;
        this.statusClient = statusClient;
    }

    public void run() {
        final ResolveContentDialog dialog = new ResolveContentDialog(treeConflict, mine, left, right, parent, solver.parentWindow);
        if (!dialog.confirm()) {
            return;
        }
        // Only the merged entry is resolved, at empty depth, so nothing below it is touched. The
        // mine, left, right and parent paths only feed the dialog.
        final ResolveOperation task = new ResolveOperation(Collections.singletonList(merged), DepthSetting.EMPTY, dialog.getSelectedChoice(), statusClient);
        solver.dispatcher.run(task, ResolveOperation.getTitle());
    }
}
