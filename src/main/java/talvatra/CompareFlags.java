package talvatra;

/**
 * The options of a comparison as a bit set.
 */
final class CompareFlags {
    /** Lines that differ only in their line ends are equal. */
    static final int IGNORE_EOL = 0x80000;
    /** Lines that differ only in white space are equal. */
    static final int IGNORE_WHITESPACE = 0x40000;

    private final int flags;

    CompareFlags(int flags) {
        this.flags = flags;
    }

    boolean isSet(int flag) {
        return (flags & flag) != 0;
    }

    int getFlags() {
        return flags;
    }
}
