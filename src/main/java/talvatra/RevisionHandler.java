package talvatra;

/**
 * Told, on the event thread, the repository URL of the working-copy item a job resolved.
 */
interface RevisionHandler {
    void handleRevisions(RepositoryUrl repositoryUrl);
}
