package talvatra;

/**
 * A path that a transaction changed, by its repository URL.
 */
public interface ChangePath {
    RepositoryUrl getUrl();
}
