package talvatra;

/**
 * The columns of the status icon sheet, one per status an icon is drawn for.
 */
final class StatusKind {
    static final int NORMAL = 0;
    static final int PROPERTIES_MODIFIED = 1;
    static final int ADDED = 2;
    static final int MODIFIED = 3;
    static final int DELETED = 4;
    static final int MISSING = 5;
    static final int IGNORED = 6;
    static final int CONFLICTED = 7;
    static final int REPLACED = 8;
    static final int LOCKED = 9;
    static final int EXTERNAL = 10;
    static final int COPIED = 11;
    static final int OBSTRUCTED = 12;
    static final int MERGED = 13;
    static final int SWITCHED = 14;
    static final int TREE_CONFLICT = 15;
    static final int INCOMPLETE = 16;
    static final int REMOTE_CHANGED = 17;

    private StatusKind() {
    }
}
