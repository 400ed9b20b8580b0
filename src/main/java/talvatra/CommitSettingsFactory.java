package talvatra;

/**
 * Creates the empty settings that a "CommitSettings" entry is read into.
 */
final class CommitSettingsFactory implements Factory {
    public Copyable create() {
        return new CommitSettings2();
    }
}
