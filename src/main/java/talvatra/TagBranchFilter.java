/*
 * Three fixed filter choices for which items to show: branches only, tags only, or both. The
 * constructor is private, so these constants are the only instances and can be compared by
 * identity. toString returns the label, so each value displays as its label text.
 */
package talvatra;

public final class TagBranchFilter
        implements Displayable {
    public static final TagBranchFilter BRANCHES_ONLY = new TagBranchFilter("Branches only", "If selected, only branches are shown.");
    public static final TagBranchFilter TAGS_ONLY = new TagBranchFilter("Tags only", "If selected, only tags are shown.");
    public static final TagBranchFilter BRANCHES_AND_TAGS = new TagBranchFilter("Branches and Tags", "If selected, branches and tags are shown.");

    private final String label;
    private final String description;

    private TagBranchFilter(String label, String description) {
        this.label = label;
        this.description = description;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }

    public String getDescription() {
        return description;
    }
}
