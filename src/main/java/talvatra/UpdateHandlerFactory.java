/*
 * Builds an UpdateHandler from a change registry, a flag, an update context, a repository cache
 * and a parent window.
 */
package talvatra;

public interface UpdateHandlerFactory {
    UpdateHandler createHandler(ChangeRegistry callback, boolean selectedOnly, UpdateContext updateContext, RepositoryCache uiContext, ParentWindow expandAll);
}
