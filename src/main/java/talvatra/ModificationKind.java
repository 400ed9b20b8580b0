/*
 * Defines a closed set of change kinds: the constructor is private and the class final, so the
 * seven constants built here are the only instances and can be compared with ==. Each constant
 * carries a display name that toString returns.
 */
package talvatra;

/**
 * How a versioned item that goes into a commit was changed.
 */
final class ModificationKind {
    public static final ModificationKind ADDED = new ModificationKind("added");
    public static final ModificationKind COPIED = new ModificationKind("copied");
    public static final ModificationKind MODIFIED_CONTENT = new ModificationKind("modified content");
    public static final ModificationKind MODIFIED_CONTENT_PROPERTIES = new ModificationKind("modified content and properties");
    public static final ModificationKind MODIFIED_PROPERTIES = new ModificationKind("modified properties");
    public static final ModificationKind REMOVED = new ModificationKind("removed");
    public static final ModificationKind REPLACED = new ModificationKind("replaced");
    /**
     * The names the status icons use for the same kinds.
     */
    public static final ModificationKind DELETED = REMOVED;
    /**
     * These aliases reuse existing instances instead of creating new ones, so CONFLICTED ==
     * REPLACED and its toString gives "replaced".
     */
    public static final ModificationKind CONFLICTED = REPLACED;
    public static final ModificationKind MERGED = MODIFIED_CONTENT;
    public static final ModificationKind OBSTRUCTED = MODIFIED_PROPERTIES;

    private final String name;

    private ModificationKind(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
