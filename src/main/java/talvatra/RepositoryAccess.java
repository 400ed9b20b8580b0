package talvatra;

/**
 * What a local model needs to reach the repository of its project: the repository access and the
 * Subversion options (a new TaskManager with the project's settings on each call).
 */
public interface RepositoryAccess {
    Repository2 getRepository();

    TaskManager newTaskManager();
}
