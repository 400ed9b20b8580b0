package talvatra;

/**
 * Formats repository locations for the status bar: a location in a branch or tag of a known
 * layout is shown by its path, others by their URL.
 */
final class ItemSupplierImpl implements ColorScheme {
    private final ClientContext layouts;

    ItemSupplierImpl(ClientContext layouts) {
        this.layouts = layouts;
    }

    public String formatPath(RepositoryUrl url) {
        if (url == null) {
            return null;
        }
        TagBranchLayout layout = layouts.findLayout(url, false);
        if (layout != null && layout.getRoot() != null) {
            ModelPath path = url.relativePath(layout.getRoot());
            if (path != null) {
                return path.toString();
            }
        }
        return url.getDisplayName();
    }
}
