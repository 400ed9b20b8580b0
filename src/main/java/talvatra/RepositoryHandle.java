package talvatra;

/**
 * The repository that log options belong to.
 */
public interface RepositoryHandle {
}
