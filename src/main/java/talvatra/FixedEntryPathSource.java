package talvatra;

/**
 * An entry path source that always names the same entry.
 */
final class FixedEntryPathSource implements EntryPathSource {
    private final EntryPath entryPath;

    FixedEntryPathSource(EntryPath entryPath) {
        this.entryPath = entryPath;
    }

    public EntryPath getEntryPath() {
        return entryPath;
    }
}
