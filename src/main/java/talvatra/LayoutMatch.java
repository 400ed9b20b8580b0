package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Classifies a directory based on the repository layout (trunk, branch, tag).
 */
public final class LayoutMatch {
    @NotNull
    private final LayoutKind kind;
    @NotNull
    private final ModelPath path;
    @NotNull
    private final ModelPath repoRoot;
    private final String name;

    /**
     * Any kind other than TRUNK or BRANCH is described as a tag. The name is ignored for trunk.
     */
    public static String describe(@NotNull LayoutMatch match) {
        if (match.kind == LayoutKind.TRUNK) return "trunk";
        else if (match.kind == LayoutKind.BRANCH) return "branch '" + match.name + "'";
        else return "tag '" + match.name + "'";
    }

    /**
     * The comparison ignores case by lower-casing with the default locale.
     */
    public static boolean isTrunkDir(@NotNull ModelPath path) {
        return path.getName().toLowerCase().equals("trunk");
    }

    /**
     * Only the immediate parent is checked. A path without a parent gives false.
     */
    public static boolean isInBranchesDir(@NotNull ModelPath path) {
        path = path.getParent();
        return path != null && path.getName().toLowerCase().equals("branches");
    }

    public static boolean isInTagsDir(@NotNull ModelPath path) {
        path = path.getParent();
        return path != null && path.getName().toLowerCase().equals("tags");
    }

    public LayoutMatch(@NotNull LayoutKind kind, @NotNull ModelPath path, @NotNull ModelPath repoRoot, String name) {
        this.kind = kind;
        this.path = path;
        this.repoRoot = repoRoot;
        this.name = name;
    }

    public String toString() {
        return describe(this);
    }

    @NotNull
    public LayoutKind getKind() {
        return kind;
    }

    @NotNull
    public ModelPath getPath() {
        return path;
    }

    @NotNull
    public ModelPath getRepoRoot() {
        return repoRoot;
    }

    public String getName() {
        return name;
    }

    /**
     * True for the directory of a branch or tag itself, which the layout's patterns name; false
     * for the trunk and for paths inside a branch or tag.
     */
    public boolean isPatternRoot() {
        return (kind == LayoutKind.BRANCH || kind == LayoutKind.TAG) && path.isRoot();
    }
}
