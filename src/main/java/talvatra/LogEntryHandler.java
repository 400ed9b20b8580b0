package talvatra;

/**
 * Receives the entries of a log run one by one, in the order the log reports them.
 */
public interface LogEntryHandler {
    void revisionReceived(LogEntry entry);
}
