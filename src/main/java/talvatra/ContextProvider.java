/*
 * Adapts a LogContentPanel to RepoManager: each call creates a repository through the panel's
 * detail panel.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class ContextProvider
    implements RepoManager
{

    final LogContentPanel panel;

    ContextProvider(LogContentPanel logContentPanel)
    {
        panel = logContentPanel;
    }

    @NotNull
    public Repository2 createRepository()
    {
        Repository2 repository = panel.getDetailPanel().createRepository();
        return repository;
    }
}
