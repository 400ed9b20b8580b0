package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Column displaying a {@link TableRow}'s author.
 */
class AuthorColumn extends BaseTextColumn {

    final RevisionSearchPanel owner;

    /**
     * Create the column.
     *
     * @param name label for this column
     */
    AuthorColumn(final RevisionSearchPanel owner, final String name) {
        super(name);
        this.owner = owner;
    }

    /**
     * Determine the author from the data in the table row.
     *
     * @param item the row to get the value from
     * @return author of the revision
     */
    public String author(@NotNull final TableRow item) {
        // The author may be null; the column returns it as it is.
        final OriginInfo origin = (OriginInfo) item.getData();
        return origin.getLog().getAuthor();
    }

    /**
     * Determine the author from the data in the table row.
     *
     * @param item the row to get the value from
     * @return author of the revision
     */
    @Override
    public String getText(final Object item) {
        // The item must be a TableRow whose data is OriginInfo; otherwise the casts throw.
        return author((TableRow) item);
    }
}
