package talvatra;

/**
 * Shows a repository location by where it lies in its tag/branch layout, such as
 * "branch 'x': /src/Main.java", and by its repository path when no layout covers it.
 */
final class MergeInfoFormatter implements ColorScheme {
    private final ClientContext layouts;

    MergeInfoFormatter(ClientContext layouts) {
        this.layouts = layouts;
    }

    public String formatPath(RepositoryUrl url) {
        if (url == null) {
            return "";
        }
        TagBranchLayout layout = layouts != null ? layouts.findLayout(url, false) : null;
        LayoutMatch match = layout != null ? layout.getCompiledLayout().match(url) : null;
        if (match == null) {
            RepositoryUrl root = url.getRootUrl();
            ModelPath path = root != null ? url.relativeTo(root) : null;
            return path != null ? "/" + path.getRelativePath() : url.toString();
        }
        String inside = match.getPath().getRelativePath();
        return LayoutMatch.describe(match) + (inside.length() == 0 ? "" : ": /" + inside);
    }
}
