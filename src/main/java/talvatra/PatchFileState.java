package talvatra;

/**
 * What the patch preview knows about one patched file: whether its patched content can be
 * previewed against the working file, or how else the patch changes it.
 */
enum PatchFileState implements Displayable {
    /** Modified; the patched content merged into the working file without conflicts. */
    PREVIEWABLE("Modified"),
    /** Modified; merging the patched content into the working file gave conflicts. */
    CONFLICTED("Conflicted"),
    /** The patch creates the file. */
    ADDED("Added"),
    /** The patch removes the file's content. */
    REMOVED("Removed");

    private final String label;

    PatchFileState(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
