package talvatra;

/**
 * A repository location the user added to the transactions view, with the label it is shown
 * under; the label is the URL when none was given.
 */
public final class AdditionalLocation {
    private final RepositoryUrl url;
    private final String label;

    public AdditionalLocation(RepositoryUrl url, String label) {
        this.url = url;
        this.label = label;
    }

    public RepositoryUrl getUrl() {
        return url;
    }

    public String getLabel() {
        return label != null ? label : url.getDisplayName();
    }

    public boolean equals(Object o) {
        return o instanceof AdditionalLocation && ((AdditionalLocation) o).url.equals(url);
    }

    public int hashCode() {
        return url.hashCode();
    }

    public String toString() {
        return getLabel();
    }
}
