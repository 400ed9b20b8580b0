/*
 * Callback contract that receives a log target, repository URL, revision node and log session.
 */
package talvatra;

public interface MergeRunner {
    void execute(LogTarget target, RepositoryUrl repository, RevisionNode node, LogSession session);
}
