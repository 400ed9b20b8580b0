package talvatra;

/**
 * Shows repository locations as their path within the repository, for a log session on a merge
 * info context.
 */
public final class MergeInfoAdapter implements ColorScheme {
    private final ClientContext context;

    public MergeInfoAdapter(ClientContext context) {
        this.context = context;
    }

    public ClientContext getContext() {
        return context;
    }

    /**
     * The path of the URL below its repository root, or the whole URL when the root is not known.
     */
    public String formatPath(RepositoryUrl url) {
        RepositoryUrl root = url.getRootUrl();
        if (root == null) {
            return url.toString();
        }
        ModelPath path = url.relativeTo(root);
        return path != null ? "/" + path.getRelativePath() : url.toString();
    }
}
