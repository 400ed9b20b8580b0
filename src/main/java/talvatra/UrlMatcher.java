package talvatra;

/**
 * Tells whether a transaction of a repository root at a revision concerns the watched locations.
 */
public interface UrlMatcher {
    boolean matches(RepositoryUrl rootUrl, long revision);
}
