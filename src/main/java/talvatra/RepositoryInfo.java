package talvatra;

/**
 * What a view knows about the repositories it shows.
 */
public interface RepositoryInfo {
}
