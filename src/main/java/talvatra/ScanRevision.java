package talvatra;

/**
 * The revision a scanned working copy is checked out at; -1 when it is not known.
 */
final class ScanRevision {
    private final long value;

    private ScanRevision(long value) {
        this.value = value;
    }

    static ScanRevision of(long value) {
        return new ScanRevision(value);
    }

    long getValue() {
        return value;
    }

    public String toString() {
        return value >= 0 ? String.valueOf(value) : "unknown";
    }
}
