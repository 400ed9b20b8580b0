package talvatra;

/**
 * Creates the locations the transactions view watches.
 */
final class RepoLocations {
    private RepoLocations() {
    }

    public static RepoLocation forUrl(String label, RepositoryUrl url, ClientContext clientContext, boolean projectRoot) {
        return new RepoLocation(label, url, clientContext, projectRoot);
    }

    /**
     * A location the user added, watched over the whole display range.
     */
    public static RepositoryObject forLocation(AdditionalLocation location, ClientContext clientContext, boolean projectRoot) {
        return new RepositoryObject(new RepoLocation(location.getLabel(), location.getUrl(), clientContext, projectRoot), null);
    }
}
