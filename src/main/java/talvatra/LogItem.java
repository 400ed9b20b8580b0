package talvatra;

/**
 * An item of a log view: one revision of the log.
 */
public interface LogItem extends RevisionRow {
}
