package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.wc2.SvnGetProperties;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;
import org.tmatesoft.svn.core.internal.wc2.SvnWcGeneration;

/**
 * The open project's workspace: one local tree model per working-copy root, its change sets and
 * the issue tracker options of its working copies. The roots are watched for changes while the
 * project is open.
 */
public final class ChangeSetHolder implements ChangeSetManagerProvider, Completable {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.project");

    private final String name;
    private final ProjectStatusModel statusModel;
    private final TreeTableView services;
    private final FileMonitor rootWatcher;
    private final Notifier notifier;
    private final StatusCacheFactory statusCache;
    private final ProjectPaths locator = new ProjectPaths(this);
    private final List revisionTrees = new ArrayList();
    private FileSet roots;
    private ChangeSetManager changeSetManager;
    private Map formatOptions = Collections.EMPTY_MAP;
    private boolean open = true;

    public ChangeSetHolder(String name, ProjectStatusModel statusModel, ViewState viewState, TreeTable treeTable,
                           TreeTableView services, FileMonitor rootWatcher, Notifier notifier, StatusCacheFactory statusCache) {
        this.name = name;
        this.statusModel = statusModel;
        // The view state and the tree table follow the models through the status model.
        this.services = services;
        this.rootWatcher = rootWatcher;
        this.notifier = notifier;
        this.statusCache = statusCache;
        this.roots = services.getProject() != null ? services.getProject().getRoots() : null;
    }

    /**
     * Tells the project's views that the models or change sets changed.
     */
    public void notifyChanged() {
        statusModel.fireChanged();
    }

    /**
     * The project's property columns, whose values the scans fill in.
     */
    public ItemList getItemList() {
        return statusModel.getItemList();
    }

    public String getName() {
        return name;
    }

    /**
     * The project shown in the window; null once none is.
     */
    public Project2 getProject() {
        return services.getProject();
    }

    /**
     * The project's name while it is open; null once it is closed.
     */
    public synchronized String getLabel() {
        return open ? name : null;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    /**
     * The project's root directories.
     */
    public synchronized FileSet getRoot() {
        return roots;
    }

    /**
     * The project's root directories, which the transactions view labels working copies by.
     */
    public FileSet getSelectedFiles() {
        return getRoot();
    }

    /**
     * Checks the project's roots and builds a model for each existing one. Roots in the old
     * working-copy format go to obsoleteFormatDirs (as files), roots that do not exist or are not
     * versioned to invalidRoots (as texts).
     */
    public void validate(Repository repository, List obsoleteFormatDirs, List invalidRoots) {
        load(getRoot(), repository, new ConflictRegistry(), obsoleteFormatDirs, invalidRoots);
    }

    /**
     * Drops the models and builds them again for the roots, registering each root in changes.
     */
    public void reload(FileSet roots, Repository repository, ConflictRegistry changes, List obsoleteFormatDirs,
                       List invalidRoots) {
        load(roots, repository, changes, obsoleteFormatDirs, invalidRoots);
    }

    /**
     * Builds the models of the roots, replacing those there were; each root is registered in
     * changes as a root to scan.
     */
    public void load(FileSet roots, Repository repository, ConflictRegistry changes, List obsoleteFormatDirs,
                     List invalidRoots) {
        unwatchAll();
        List models = new ArrayList();
        Map options = new HashMap();
        for (Iterator it = roots.iterator(); it.hasNext(); ) {
            File root = ((File) it.next()).getAbsoluteFile();
            if (!root.isDirectory()) {
                invalidRoots.add(root.getPath() + " does not exist.");
                continue;
            }
            checkFormat(root, repository, obsoleteFormatDirs, invalidRoots);
            LocalTreeModel model = createModel(root, repository);
            models.add(model);
            changes.registerRoot(model.getRepositoryInfo());
            if (options.isEmpty()) {
                options.putAll(readFormatOptions(root, repository));
            }
        }
        synchronized (this) {
            this.roots = roots;
            revisionTrees.clear();
            revisionTrees.addAll(models);
            formatOptions = options;
        }
        watchAll();
        statusModel.fireChanged();
    }

    /**
     * Adds a root to the project and builds its model.
     */
    public LocalTreeModel addRoot(File root, Repository repository) {
        LocalTreeModel model = createModel(root.getAbsoluteFile(), repository);
        synchronized (this) {
            List files = new ArrayList();
            if (roots != null) {
                for (Iterator it = roots.iterator(); it.hasNext(); ) {
                    files.add(it.next());
                }
            }
            files.add(root);
            roots = new FileSet(files);
            revisionTrees.add(model);
        }
        rootWatcher.watch(model, notifier.getHandler());
        statusModel.fireChanged();
        return model;
    }

    /**
     * The model of one working copy: it scans with its own working-copy access, reads the
     * project's columns, view settings and change sets, and tells the project's views what
     * changed.
     */
    private LocalTreeModel createModel(File root, Repository repository) {
        IgnoreRules access = IgnoreRules.create();
        return LocalTreeModel.create(root, name, access, this, access, services.getRepositoryAccess(), statusModel,
                statusModel, services.getEditionCheck(), new ChangelistUpdater(this), statusCache, statusModel,
                services.getProfiles());
    }

    /**
     * Files a root whose working copy has the old (1.6) format, and a root that is no working
     * copy.
     */
    private static void checkFormat(File root, Repository repository, List obsoleteFormatDirs, List invalidRoots) {
        try {
            SvnWcGeneration generation = SvnOperationFactory.detectWcGeneration(root, false);
            if (generation == SvnWcGeneration.V16) {
                obsoleteFormatDirs.add(root);
            }
        } catch (SVNException e) {
            SVNErrorCode code = e.getErrorMessage().getErrorCode();
            if (code == SVNErrorCode.WC_NOT_WORKING_COPY || code == SVNErrorCode.WC_NOT_DIRECTORY) {
                invalidRoots.add(root.getPath() + " is not under Subversion control.");
            } else {
                invalidRoots.add(root.getPath() + ": " + e.getErrorMessage().getFullMessage());
            }
        }
    }

    /**
     * The issue tracker properties (bugtraq:*) set on the working-copy root; empty when there are
     * none or the root cannot be read.
     */
    private static Map readFormatOptions(File root, Repository repository) {
        Map options = new HashMap();
        try {
            SvnGetProperties get = repository.createOperationFactory(null).createGetProperties();
            get.setSingleTarget(SvnTarget.fromFile(root));
            SVNProperties properties = get.run();
            if (properties != null) {
                for (Iterator it = properties.nameSet().iterator(); it.hasNext(); ) {
                    String property = (String) it.next();
                    if (property.startsWith("bugtraq:")) {
                        options.put(property, SVNPropertyValue.getPropertyAsString(properties.getSVNPropertyValue(property)));
                    }
                }
            }
        } catch (SVNException e) {
            LOG.debug("No issue tracker properties on " + root + ": " + e.getMessage());
        }
        return options;
    }

    private void watchAll() {
        for (Iterator it = getRoots().iterator(); it.hasNext(); ) {
            rootWatcher.watch((Node) it.next(), notifier.getHandler());
        }
    }

    private void unwatchAll() {
        for (Iterator it = getRoots().iterator(); it.hasNext(); ) {
            rootWatcher.unwatch((Node) it.next(), notifier.getHandler());
        }
    }

    /**
     * The models of the working-copy roots, in the order of the roots.
     */
    public synchronized List getTreeModels() {
        return Collections.unmodifiableList(new ArrayList(revisionTrees));
    }

    public List getAllTreeModels() {
        return getTreeModels();
    }

    public List getLocalModels() {
        return getTreeModels();
    }

    public LocalTreeModels getModelRoots() {
        return new LocalTreeModels(getTreeModels());
    }

    /**
     * The working-copy roots as nodes (their models).
     */
    public List getRoots() {
        return getTreeModels();
    }

    public List getNodes() {
        return getTreeModels();
    }

    /**
     * The directory nodes of the working-copy roots.
     */
    public List getRootNodes() {
        List nodes = new ArrayList();
        for (Iterator it = getTreeModels().iterator(); it.hasNext(); ) {
            nodes.add(PathNode.of(((LocalTreeModel) it.next()).getRepositoryInfo(), true));
        }
        return nodes;
    }

    /**
     * Turns files of the project into working-copy nodes and orders the project's paths.
     */
    public ProjectPaths getLocator() {
        return locator;
    }

    public WorkingCopyLocator getEventHandlerProvider() {
        return locator;
    }

    /**
     * The issue tracker options of the working copies (bugtraq:logregex, bugtraq:url, ...).
     */
    public synchronized Map getFormatOptions() {
        return formatOptions;
    }

    /**
     * Null while the project's change sets are not loaded.
     */
    /**
     * The monitor that the holder's own methods synchronize on; jobs that change the change sets
     * and the trees together hold it.
     */
    public Object getLock() {
        return this;
    }

    public synchronized ChangeSetManager getChangeSetManager() {
        return changeSetManager;
    }

    public synchronized ChangeSetManager getChangeSets() {
        return changeSetManager;
    }

    public synchronized void setChangeSets(ChangeSetManager changeSetManager) {
        this.changeSetManager = changeSetManager;
    }

    /**
     * The local tree whose working copy contains the path; the deepest one when working copies
     * are nested. Null when the path lies in none of the project's trees.
     */
    public synchronized LocalTreeModel findTree(EntryPath path) {
        LocalTreeModel found = null;
        String filePath = path.getFile().getAbsolutePath();
        for (Iterator it = revisionTrees.iterator(); it.hasNext();) {
            LocalTreeModel model = (LocalTreeModel) it.next();
            String root = model.getRepositoryInfo().getFile().getAbsolutePath();
            if ((filePath.equals(root) || filePath.startsWith(root + File.separator))
                    && (found == null || root.length() > found.getRepositoryInfo().getFile().getAbsolutePath().length())) {
                found = model;
            }
        }
        return found;
    }

    /**
     * The repository URL of the project's first working-copy root that has one, or null.
     */
    public static RepositoryUrl toUrl(ChangeSetHolder holder) {
        for (Iterator it = holder.getTreeModels().iterator(); it.hasNext();) {
            RepositoryUrl url = ((LocalTreeModel) it.next()).getUrl();
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    /**
     * Tells the listeners of every local tree, and the project's views, that a scan of the
     * project finished.
     */
    public void finishScan() {
        for (Iterator it = getTreeModels().iterator(); it.hasNext();) {
            ((LocalTreeModel) it.next()).fireChanged();
        }
        notifyChanged();
    }


    /**
     * Drops the models when the project closes.
     */
    public void dispose() {
        unwatchAll();
        synchronized (this) {
            open = false;
            for (Iterator it = revisionTrees.iterator(); it.hasNext();) {
                ((LocalTreeModel) it.next()).cancel();
            }
            revisionTrees.clear();
            changeSetManager = null;
        }
    }

    @Override
    public String toString() {
        return "workspace " + name + " " + roots;
    }

    /**
     * Turns files into nodes of the project's working copies, and orders paths by the root they
     * lie in, then by path.
     */
    static final class ProjectPaths extends LocalPathResolver implements Comparator {
        private final ChangeSetHolder holder;

        ProjectPaths(ChangeSetHolder holder) {
            this.holder = holder;
        }

        public int compare(Object o1, Object o2) {
            EntryPath first = (EntryPath) o1;
            EntryPath second = (EntryPath) o2;
            List models = holder.getTreeModels();
            int result = models.indexOf(holder.findTree(first)) - models.indexOf(holder.findTree(second));
            return result != 0 ? result : EntryComparators.DEFAULT.compare(first, second);
        }
    }
}
