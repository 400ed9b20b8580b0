package talvatra;

/**
 * Shows repository locations as their full, decoded URL, and local paths as the platform shows
 * them.
 */
public final class Formatter implements ColorScheme {
    public static final Formatter DEFAULT = new Formatter();
    public static final Formatter INSTANCE = DEFAULT;
    public static final Formatter PATH = DEFAULT;
    public static final Formatter DEFAULT_SCHEME = DEFAULT;
    public static final Formatter instance = DEFAULT;

    private Formatter() {
    }

    /**
     * The decoded URL; an empty text for none.
     */
    public String format(RepositoryUrl url) {
        return url != null ? url.toDisplayString() : "";
    }

    /**
     * The local path as the platform shows it; an empty text for none.
     */
    public String format(EntryPath path) {
        return path != null ? path.getDisplayPath() : "";
    }

    public String formatPath(RepositoryUrl url) {
        return format(url);
    }
}
