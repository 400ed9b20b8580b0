package talvatra;

/**
 * The entry selected among the removed entries of a project's history, or none.
 */
public final class RemovedEvent {
    private final LogEntry3 entry;

    public RemovedEvent(LogEntry3 entry) {
        this.entry = entry;
    }

    /**
     * Null when no removed entry is selected.
     */
    public LogEntry3 getEntry() {
        return entry;
    }
}
