package talvatra;

/**
 * How a log session fetches the revisions of its paths.
 */
public interface FetchOptions extends RepoManager {
}
