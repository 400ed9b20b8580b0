/*
 * Builds the ItemContext for one ItemSelectionDialog. The dialog calls it from its constructor,
 * passing its parent window twice and its credentials twice.
 */
package talvatra;

public interface ItemContextFactory {
  ItemContext create(ItemSelectionDialog dialog, Preferences preferences, RepositoryCache repositoryCache,
                     Logger2 logger, Credentials credentials, boolean applyOnClose, CommitContextProvider settings,
                     ParentWindow parentWindow, ParentWindow ownerWindow, CacheContext cacheContext,
                     Credentials credentials2);
}
