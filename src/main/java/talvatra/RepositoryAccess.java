package talvatra;

/**
 * What a local model needs to reach the repository of its project: the repository access and the
 * Subversion options.
 */
public interface RepositoryAccess {
    Repository2 getRepository();

    TaskManager getTaskManager();
}
