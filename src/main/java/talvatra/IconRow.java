package talvatra;

/**
 * The rows of the directory state icon sheet, one per kind of state.
 */
final class IconRow {
    static final int NORMAL = 0;
    static final int MODIFIED = 1;
    static final int ADDED = 2;
    static final int REMOVED = 3;
    static final int REPLACED = 4;
    static final int COPIED = 5;
    static final int CONFLICTED = 6;
    static final int MISSING = 7;
    static final int UNVERSIONED = 8;
    static final int OBSTRUCTED = 9;
    static final int INCOMPLETE = 10;
    static final int UNSCANNED = 11;
    static final int REMOTE = 12;
    static final int HISTORY_SCHEDULED = 13;
    static final int INACTIVE = 14;

    private IconRow() {
    }
}
