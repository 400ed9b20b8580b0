/*
 * Formatter bound to the merge selection table that renders each MergeRow as the last name of its
 * path; the owner panel is kept on the instance.
 */
package talvatra;

class MergePathColumn extends AbstractFormatter {
    final MergeSelectionPanel owner;

    MergePathColumn(MergeSelectionPanel owner, ItemModel2 model) {
        super(model);
        this.owner = owner;
    }

    protected String getText(MergeRow row) {
        if (row == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        return row.getPath().getName();
    }

    @Override
    protected String getText(Object x0) {
        return getText((MergeRow) x0);
    }
}
