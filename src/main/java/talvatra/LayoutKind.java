package talvatra;

/**
 * Kinds of classified repository layout paths.
 */
public final class LayoutKind {
    /**
     * These three are the only instances because the constructor is private, so kinds can be
     * compared by identity.
     */
    public static final LayoutKind TRUNK = new LayoutKind("trunk");
    public static final LayoutKind BRANCH = new LayoutKind("branch");
    public static final LayoutKind TAG = new LayoutKind("tag");
    /**
     * A location of a layout that is none of the above.
     */
    public static final LayoutKind OTHER = new LayoutKind("other");

    private final String label;

    private LayoutKind(String label) {
        this.label = label;
    }

    /**
     * True for the trunk, a branch and a tag, which tags and branches can be copied from.
     */
    public boolean isCreatable() {
        return this != OTHER;
    }

    public String toString() {
        return label;
    }
}
