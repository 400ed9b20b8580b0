package talvatra;

/**
 * Creates the session sources that a view's operations run on.
 */
public interface RepoManager {
    Repository2 createRepository();
}
