package talvatra;

import java.util.List;

/**
 * What the commands of a repository view work with: its selection, where and at which revision
 * (null: HEAD) it browses, its connection, queue and services.
 */
public interface CommandContext extends FetchOptions {
    SelectionContext getSelectionModel();

    OperationContext getOperationContext();

    ParentWindow getParentWindow();

    Long getRevision();

    Repository2 getRepository();

    RepositoryUrl getRootUrl();

    RunnableManager getQueue();

    /**
     * The operation that refreshes the view for the path and the extra paths after a command
     * changed them.
     */
    SvnOperation createOperation(ModelPath path, List paths);
}
