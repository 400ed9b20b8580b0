package talvatra;

/**
 * This implementation provides with option keys
 */
public class OptionKeyResolver implements ItemContextFactory
{
  /**
   * Checks the item's type in a fixed order and maps each known page or panel to its option key.
   * Any other type throws ConsistencyException, and so does null, since instanceof fails for it.
   */
  public static String resolveKey( SelectableItem selectableItem )
  {
    if ( selectableItem instanceof CommitPanelController )
    {
      return "detect-moves";
    }
    if ( selectableItem instanceof BugtraqPanelController)
    {
      return "externals";
    }
    if ( selectableItem instanceof FilesOptionsPage )
    {
      return "files";
    }
    if ( selectableItem instanceof UnlockOptionsPage ||
         selectableItem instanceof UnlockPanel )
    {
      return "locks";
    }
    throw new ConsistencyException();
  }


  public ItemContext create( ItemSelectionDialog itemselectiondialog,
                             Preferences preferences,
                             RepositoryCache repositorycache,
                             Logger2 verboselogger,
                             Credentials credentials,
                             boolean flag, CommitContextProvider commitcontextprovider,
                             ParentWindow parentwindow, ParentWindow parentwindow1,
                             CacheContext cacheContext,
                             Credentials credentials1)
  {
    // Forwards the first parent window, both credentials and the provider's edition check to the
    // new context.
    return new DefaultItemContext(itemselectiondialog, cacheContext, preferences, repositorycache, credentials,
                  flag, commitcontextprovider, parentwindow, credentials1, commitcontextprovider.getEditionCheck());
  }
}
