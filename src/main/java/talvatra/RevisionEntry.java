package talvatra;

/**
 * A revision graph entry named by revision number.
 */
public final class RevisionEntry {

    private final RepositoryUrl revision;
    private final String name;
    private final String url;
    private final String title;

    /**
     * Create a new entry.
     *
     * @param revision seed pegged revision, referencing the root location and revision
     * @param name     caption to display
     * @param url      URL to open on
     * @param title    title to display
     */
    public RevisionEntry(final RepositoryUrl revision, final String name, final String url,
                         final String title) {
        // Values are stored as given; none are checked for null.
        this.url = url;
        this.title = title;
        this.revision = revision;
        this.name = name;
    }

    /**
     * Get the name.
     *
     * @return display name
     */
    public String getName() {
        return name;
    }

    /**
     * Get the url.
     *
     * @return URL of the revision
     */
    public String getUrl() {
        return url;
    }

    /**
     * Get the view title.
     *
     * @return title of the view
     */
    public String getTitle() {
        return title;
    }

    public RepositoryUrl getRevision() {
        return revision;
    }

    /**
     * The revision number of a log item.
     */
    public static long getRevision(RevisionInfoProvider item) {
        return item.getRevisionInfo().getRevision();
    }

    @Override
    public String toString() {
        // Uses the revision's text, so a null revision makes this throw.
        return revision.toString();
    }
}
