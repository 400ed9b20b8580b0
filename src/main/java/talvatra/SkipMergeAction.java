package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Conflict Solver of the dry-merge window: for an entry in which the merge would leave a text
 * conflict, the working file beside the result of merging the change into it, conflicts marked.
 */
final class SkipMergeAction extends Task {
    private final MergeTreeModel treeModel;
    private final MergeRequest request;
    private final ParentWindow parent;

    SkipMergeAction(@NotNull MergeTreeModel treeModel, @NotNull MergeRequest request, ParentWindow parent) {
        this.treeModel = treeModel;
        this.request = request;
        this.parent = parent;
        treeModel.register(this);
    }

    /**
     * Offered for one selected entry whose text conflict is pending.
     */
    @Override
    protected boolean isAvailable() {
        NodeChanges entry = treeModel.getSelectedEntry();
        return super.isAvailable() && treeModel.isActive() && entry != null && entry.getResolution() == ResolutionState.PENDING;
    }

    @Override
    public void run() {
        NodeChanges entry = treeModel.getSelectedEntry();
        if (entry != null) {
            new PreviewCompare(request.getSession(), request.getSource().getRepository(), entry, true,
                    treeModel.createContext(parent)).execute();
        }
    }
}
