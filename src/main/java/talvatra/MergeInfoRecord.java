package talvatra;

/**
 * The svn:mergeinfo value a revision of the revision graph carries.
 */
final class MergeInfoRecord {
    private final RawLogEntry revision;
    private final String value;

    MergeInfoRecord(RawLogEntry revision, String value) {
        this.revision = revision;
        this.value = value;
    }

    public RawLogEntry getRevision() {
        return revision;
    }

    public String getValue() {
        return value;
    }
}
