package talvatra;

import java.util.List;
import java.util.ListIterator;

/**
 * Prepares loaded log entries for display: a message longer than the limit (system property
 * talvatra.log.maxMessageLength, 100000 characters by default) is cut and marked as truncated.
 */
final class LogEntryPostProcessor {
    static final String TRUNCATED_SUFFIX = "... (truncated by TalvaTra)";
    private static final int MAX_MESSAGE_LENGTH = Integer.getInteger("talvatra.log.maxMessageLength", 100000).intValue();

    private LogEntryPostProcessor() {
    }

    /**
     * Replaces the RawLogEntries with too long messages in place.
     */
    static void apply(List entries) {
        for (ListIterator it = entries.listIterator(); it.hasNext(); ) {
            RawLogEntry raw = (RawLogEntry) it.next();
            LogEntry entry = raw.getEntry();
            String message = entry.getMessage();
            if (message != null && message.length() > MAX_MESSAGE_LENGTH) {
                LogEntryData cut = new LogEntryData(entry.getRevision(), entry.getDate(), entry.getAuthor(),
                        message.substring(0, MAX_MESSAGE_LENGTH) + TRUNCATED_SUFFIX, null,
                        entry.getChangedPaths(), false);
                it.set(new RawLogEntry(cut, raw.getMessageContext()));
            }
        }
    }
}
