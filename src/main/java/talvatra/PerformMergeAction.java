package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Show Changes of the dry-merge window: the change the merge brings to the selected entry, the
 * entry in the two merge sources side by side.
 */
final class PerformMergeAction extends Task {
    private final MergeTreeModel treeModel;
    private final MergeRequest request;
    private final ParentWindow parent;

    PerformMergeAction(@NotNull MergeTreeModel treeModel, @NotNull MergeRequest request, ParentWindow parent) {
        this.treeModel = treeModel;
        this.request = request;
        this.parent = parent;
        treeModel.register(this);
    }

    /**
     * Offered for one selected entry that the merge adds, changes or deletes.
     */
    @Override
    protected boolean isAvailable() {
        NodeChanges entry = treeModel.getSelectedEntry();
        return super.isAvailable() && treeModel.isActive() && entry != null && !isSkipped(entry);
    }

    @Override
    public void run() {
        NodeChanges entry = treeModel.getSelectedEntry();
        if (entry != null) {
            new PreviewCompare(request.getSession(), request.getSource().getRepository(), entry, false,
                    treeModel.createContext(parent)).execute();
        }
    }

    /**
     * True when the merge reported the entry only as skipped or in a tree conflict.
     */
    static boolean isSkipped(NodeChanges entry) {
        List changes = entry.getChanges();
        return changes.isEmpty() || ((ChangeRecord) changes.get(changes.size() - 1)).getAction() == EventAction.UNKNOWN;
    }
}
