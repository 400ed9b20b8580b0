package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Column containing the associated branch paths.
 */
class BranchColumn extends BaseTextColumn {

    final RevisionSearchPanel owner;

    BranchColumn(final RevisionSearchPanel owner, final String name) {
        super(name);
        this.owner = owner;
    }

    /**
     * Get the branch name for the given items.
     *
     * @param item the item to get the value from
     * @return branch having caused the current revision.
     */
    public String branchName(@NotNull final TableRow item) {
        // Shows only the copy path; the child paths that the search also checks are not shown
        // here.
        final OriginInfo origin = (OriginInfo) item.getData();
        return origin.getCopyPath();
    }

    /**
     * Determine the branch name from the data in the table row.
     *
     * @param item the row to get the value from
     * @return branch name
     */
    @Override
    public String getText(final Object item) {
        // The item must be a TableRow holding OriginInfo; otherwise the casts fail.
        return branchName((TableRow) item);
    }
}
