package talvatra;

/**
 * A row of a revision table: the log entry it shows.
 */
interface LogRow {
    Entry getEntry();

    /**
     * A log entry together with the path the log was read for.
     */
    interface Entry extends LogEntry {
        String getPath();
    }
}
