package talvatra;

/**
 * Column displaying the revision number.
 */
class RevisionNumberColumn2 extends NumericColumnBase {

    /**
     * Rows must carry OriginInfo data; any other data fails the cast.
     */
    final RevisionSearchPanel owner;

    /**
     * Create the column.
     *
     * @param name label for this column
     */
    RevisionNumberColumn2(final RevisionSearchPanel owner, final String name) {
        super(name);
        this.owner = owner;
    }

    /**
     * Get the value for the column.
     *
     * @param item the item to get the value from
     * @return value as a number
     */
    protected long revisionNumber(final TableRow item) {
        // Sorted and shown as a number, taken from the log entry of the row's OriginInfo.
        final OriginInfo origin = (OriginInfo) item.getData();
        return origin.getLog().getRevision();
    }

    @Override
    protected long getValue(final Object item) {
        return revisionNumber((TableRow) item);
    }
}
