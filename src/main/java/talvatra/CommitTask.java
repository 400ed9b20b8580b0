/*
 * A runnable that carries the commit provider's inputs until it runs, and then opens the item
 * selection dialog for the chosen files. The dialog is given a new OptionKeyResolver as its item
 * context factory and a CommitCallback for the environment. It also gets the environment's
 * locator, cache context, commit context provider, a repository cache built from the environment,
 * the logger and the credentials.
 */
package talvatra;

import java.util.List;

class CommitTask implements Runnable
{
  final SvnEnvironment deck;
  final StatusCache statuscache;
  final List files;
  final Project2 project;
  final ParentWindow parent;
  final CommitActionProvider provider;

  CommitTask(final CommitActionProvider commitactionprovider,
                             final SvnEnvironment deck, final StatusCache statuscache,
                             final List files, final Project2 project,
                             final ParentWindow parent)
  {
    provider = commitactionprovider;
    this.deck = deck;
    this.statuscache = statuscache;
    this.files = files;
    this.project = project;
    this.parent = parent;
  }

  public void run()
  {
    ItemContextFactory factory = new OptionKeyResolver();
    ItemSelectionDialog.openForItems( deck.getWorkingCopyLocator(),
        !statuscache.isDirectoryRoot(), files, project, provider.editionCheck,
        factory, CommitActionProvider.createCallback( deck ),
        deck.getCacheContext(), deck.getCommitContextProvider(), deck.createRepositoryCache( deck ),
        deck.getLogger(), deck.getCredentials(), parent );
  }
}
