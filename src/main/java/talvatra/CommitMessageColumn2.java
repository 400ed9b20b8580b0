package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Generic column displaying a part of a {@link TableRow}'s commit message.
 */
class CommitMessageColumn2 extends BaseTextColumn {

    final RevisionSearchPanel owner;

    /**
     * Create the column.
     *
     * @param name label for this column
     */
    CommitMessageColumn2(final RevisionSearchPanel owner, final String name) {
        super(name);
        this.owner = owner;
    }

    /**
     * Determine the commit message from the data in the table row.
     *
     * @param item the row to get the value from
     * @return commit message, shortened if longer than 120 characters
     */
    public String commitMessage(@NotNull final TableRow item) {
        final OriginInfo origin = (OriginInfo) item.getData();
        String value = origin.getLog().getMessage();
        // A message longer than 120 characters keeps only its first 120 characters, which are then
        // passed through Labels.format. A shorter message is returned unchanged.
        if (value.length() > 120) {
            value = Labels.format(value.substring(0, 120));
        }
        return value;
    }

    /**
     * Determine the commit message from the data in the table row.
     *
     * @param item the row to get the value from
     * @return commit message, shortened if longer than 120 characters
     */
    @Override
    public String getText(final Object item) {
        // The item must be a TableRow whose data is OriginInfo.
        return commitMessage((TableRow) item);
    }
}
