package talvatra;

import java.util.Date;

/**
 * Column documenting the time of a revision.
 */
class TimeColumn extends DateColumnBase {

    final RevisionSearchPanel owner;

    TimeColumn(final RevisionSearchPanel owner, final String name,
               final ColumnContext context) {
        super(name, context);
        this.owner = owner;
    }

    /**
     * Get the commit date for the given item.
     *
     * @param item the item to get the value from
     * @return commit time
     */
    protected Date commitTime(final TableRow item) {
        // The value is the time of the row's log entry, formatted through the context passed in.
        final OriginInfo origin = (OriginInfo) item.getData();
        return origin.getLog().getDate();
    }

    @Override
    protected Date getValue(final Object item) {
        // The item must be a TableRow holding OriginInfo.
        return commitTime((TableRow) item);
    }
}
