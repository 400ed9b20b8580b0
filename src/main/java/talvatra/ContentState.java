package talvatra;

/**
 * How the content of a patched file came out of the merge.
 */
final class ContentState {
    static final ContentState NONE = new ContentState("none");
    static final ContentState MODIFIED = new ContentState("modified");
    static final ContentState CONFLICTED = new ContentState("conflicted");

    private final String name;

    private ContentState(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
