package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

/**
 * The pages and commit steps of the commit dialog: the files page (change lists beside the
 * message editor), the suggested moves, the externals and the locks pages, and an options page
 * before the scan of a directory commit. The selected batches are committed as the pages left
 * them.
 */
final class DefaultItemContext implements ItemContext {
    private final ItemPanelProvider panelProvider;
    private final List items;

    DefaultItemContext(ItemSelectionDialog dialog, CacheContext cacheContext, Preferences preferences,
                       RepositoryCache repositoryCache, Credentials credentials, boolean applyOnClose,
                       CommitContextProvider settings, ParentWindow parent, Credentials credentials2,
                       EditionCheck editionCheck) {
        RepositoryAccess access = new CacheAccess(repositoryCache);
        ChangeSetProvider noChangeSets = () -> null;
        List pages = new ArrayList();
        pages.add(new FilesOptionsPage(new ConflictResolutionPanel(dialog, cacheContext, settings, noChangeSets, access,
                preferences, repositoryCache, credentials, parent)));
        pages.add(new CommitPanelController(dialog, access, cacheContext, preferences, repositoryCache.getRepoManager(),
                credentials2, cacheContext, parent));
        pages.add(new BugtraqPanelController(dialog, settings, parent));
        pages.add(new UnlockPanel(settings));
        this.items = Collections.unmodifiableList(pages);
        // A commit of single files starts at once; a directory commit first asks for the depth.
        // (CommitTask passes applyOnClose for a directory commit, whose depth is kept in the settings.)
        this.panelProvider = applyOnClose ? new DefaultItemPanel(settings, parent, editionCheck.check())
                : new EmptyItemPanelProvider();
    }

    public ItemPanelProvider getPanelProvider() {
        return panelProvider;
    }

    public List getItems() {
        return items;
    }

    /**
     * Every batch the user selected is committed.
     */
    public Set filterSelection(Set set) {
        return set;
    }

    /**
     * The batches are committed as the pages left them.
     */
    public ListSvnOperation getListExecutor() {
        return new ListSvnOperation() {
            public List executeOnList(List list, Repository repository, ISVNEventHandler handler) {
                return list;
            }
        };
    }

    public MapSvnOperation getMapExecutor() {
        return new ChangeEventListener(this);
    }

    /**
     * Reaches the repositories through the repository views' connections.
     */
    private static final class CacheAccess implements RepositoryAccess {
        private final RepositoryCache cache;

        CacheAccess(RepositoryCache cache) {
            this.cache = cache;
        }

        public Repository2 getRepository() {
            return cache.getRepoManager().createRepository();
        }

        public TaskManager newTaskManager() {
            return TaskManager.create();
        }
    }
}
