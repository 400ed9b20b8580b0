package talvatra;

import java.awt.Container;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * One repository browser view (in the browser window, a browse dialog or the checkout wizard):
 * the browser panel, the repository location and revision it shows (null revision: HEAD), its
 * selection, and the services its actions use. Opening a location reads the repository root and
 * the location's entries in the background and shows them in the panel.
 */
public final class BrowserSession implements CommandContext {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.browser");

    private final Object owner;
    private final OperationContext operations;
    private final ProgressPanel progress;
    private final ParentWindow parentWindow;
    private final RunnableManager taskQueue;
    private final ResultHandler2 resultHandler;
    private final RepositoryBrowserPanel panel;
    private final BrowserSelection selection;
    private final BrowserTree tree;
    private final List locationListeners = new ArrayList();
    private RepositoryTarget target;
    private RepositoryUrl rootUrl;
    private Long revision;
    private boolean showAll;
    private boolean built;
    private String encoding;

    private BrowserSession(Object owner, OperationContext operations, ProgressPanel progress, ParentWindow parentWindow) {
        this.owner = owner;
        this.operations = operations;
        this.progress = progress;
        this.parentWindow = parentWindow;
        this.taskQueue = RunnableManager.createDefault();
        this.resultHandler = owner instanceof ResultHandler2 ? (ResultHandler2) owner : taskQueue;
        this.panel = new RepositoryBrowserPanel(resultHandler, this, operations.getHistory(), operations.getRepository(), false,
                parentWindow, operations.getOptions(), operations.getCache());
        this.selection = new BrowserSelection(panel);
        this.tree = new BrowserTree(this);
    }

    public static BrowserSession create(RefreshableView owner, OperationContext operations, ProgressPanel progress,
                                        ParentWindow parentWindow) {
        return new BrowserSession(owner, operations, progress, parentWindow);
    }

    public static BrowserSession create(RefreshableView owner, OperationContext operations, ParentWindow parentWindow) {
        return new BrowserSession(owner, operations, null, parentWindow);
    }

    public static BrowserSession create(Refreshable owner, OperationContext operations, ParentWindow parentWindow) {
        return new BrowserSession(owner, operations, null, parentWindow);
    }

    /**
     * A new connection to the repositories, for the session's actions.
     */
    public Repository2 createRepository() {
        ChangeFilter2 connections = operations.getSvnClient();
        TaskManager manager = TaskManager.create();
        CommandFactory credentials = CommandFactory.create(ExecutorProvider.getDefault(), connections.getConfiguration(), null,
                parentWindow);
        manager.add(credentials);
        return TaskFactory.create(manager, credentials, null,
                new TunnelContext(connections.getConfiguration(), connections.getTunnelManager()));
    }

    public Repository2 getRepository() {
        return createRepository();
    }

    public Repository2 getRepositoryRef() {
        return createRepository();
    }

    public Repository2 getConnection() {
        return createRepository();
    }

    public OperationContext getOperations() {
        return operations;
    }

    public OperationContext getOperationContext() {
        return operations;
    }

    public ParentWindow getParentWindow() {
        return parentWindow;
    }

    public ParentWindow getWindow() {
        return parentWindow;
    }

    /**
     * Where the session's jobs run: the owner's handler when it has one.
     */
    public ResultHandler2 getResultHandler() {
        return resultHandler;
    }

    public RunnableManager getTaskQueue() {
        return taskQueue;
    }

    public RunnableManager getQueue() {
        return taskQueue;
    }

    public BrowserSelection getSelectionModel() {
        return selection;
    }

    /**
     * Reads the shown repository again after a command changed the path (and the extra paths),
     * with the path selected.
     */
    public SvnOperation createOperation(ModelPath path, List paths) {
        RepositoryTarget current;
        Long shown;
        synchronized (this) {
            current = target;
            shown = revision;
        }
        return new OpenJob(this, current, null, path, shown);
    }

    public RepositoryBrowserPanel getPanel() {
        return panel;
    }

    public BrowserTree getBrowserTree() {
        return tree;
    }

    public BrowserTree getView() {
        return tree;
    }

    public BrowserTree getBrowserPanel() {
        return tree;
    }

    /**
     * The selection of the session's tree and file table.
     */
    public BrowserSelection getHost() {
        return selection;
    }

    public BrowserSelection getNodeSelection() {
        return selection;
    }

    /**
     * The URL of the shown location; null before one is opened.
     */
    public synchronized RepositoryUrl getUrl() {
        return target != null ? target.getUrl() : null;
    }

    /**
     * The root URL of the shown repository; null before it is known.
     */
    public synchronized RepositoryUrl getRootUrl() {
        return rootUrl;
    }

    /**
     * The shown revision; null for HEAD.
     */
    public synchronized Long getRevision() {
        return revision;
    }

    public Long getSelectedRevision() {
        return getRevision();
    }

    /**
     * The character encoding for showing the contents of files without an encoding of their own;
     * null for the default.
     */
    public synchronized String getEncoding() {
        return encoding;
    }

    public synchronized void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /**
     * Shows the repository at the revision (null: HEAD), reading it again.
     */
    public void setRevision(Long revision) {
        RepositoryTarget current;
        synchronized (this) {
            this.revision = revision;
            current = target;
        }
        if (current != null) {
            resultHandler.handle(new OpenJob(this, current, current.getUrl(), null, revision));
        }
    }

    /**
     * Turns paths below the repository root into repository URLs.
     */
    public BrowserSession getUrlFactory() {
        return this;
    }

    /**
     * The URL of the path below the repository root; null before the root is known.
     */
    public RepositoryUrl toUrl(String path) {
        RepositoryUrl root = getRootUrl();
        return root != null ? root.resolve(ModelPath.of(path)) : null;
    }

    /**
     * Whether entries that are normally left out (such as the administrative ones) are shown.
     */
    public synchronized boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        synchronized (this) {
            this.showAll = showAll;
        }
        refresh();
    }

    /**
     * Marks the session's actions busy; the tree stays usable, so the expansion a load queues is
     * not skipped as a busy tree's.
     */
    public void setBusy(boolean busy) {
        selection.setBusy(busy);
    }

    public void addLocationListener(RepositoryLocationListener listener) {
        locationListeners.add(listener);
    }

    /**
     * The browser panel with the session's action bar above; built once.
     */
    public JComponent createActionBar(Object options, Container parent) {
        return build(null, parent);
    }

    /**
     * The browser panel for a dialog, compact when a single revision is browsed.
     */
    public JComponent createOptionsPanel(boolean singleRevision, Container parent) {
        return build(singleRevision ? Boolean.TRUE : null, parent);
    }

    private JComponent build(Boolean compact, Container parent) {
        JComponent component = panel.buildPanel(compact, parent);
        built = true;
        SelectionTracker tracker = new SelectionTracker(this);
        panel.getTreeTable().getTree().addTreeSelectionListener(tracker);
        panel.getTreeTable().getTable().getSelectionModel().addListSelectionListener(tracker);
        // Copying and moving by drag and drop, where the edition offers it.
        RepositoryTreeDropHandler dropHandler = RepositoryTreeDropHandler.create(this);
        if (dropHandler != null) {
            panel.installDragAndDrop(new TreeDropTransfer(dropHandler, dropHandler), dropHandler, null);
        }
        return component;
    }

    /**
     * Makes the actions follow the selection once the panel is built.
     */
    public void initActions() {
        updateSelection();
    }

    /**
     * Reads the shown directories again: those already loaded keep their place in the tree.
     */
    public void refresh() {
        RepositoryRoot root = panel.getRoot();
        if (root != null) {
            resultHandler.handle(new NodeRefreshTask(root, panel, createRepository(), parentWindow));
            return;
        }
        RepositoryTarget current;
        Long shown;
        synchronized (this) {
            current = target;
            shown = revision;
        }
        if (current != null) {
            resultHandler.handle(new OpenJob(this, current, current.getUrl(), null, shown));
        }
    }

    public void setLocation(RepositoryTarget location, RepositoryUrl url, ModelPath path, Long revision) {
        open(location, url, path, revision);
    }

    public void open(TreeLocation location, RepositoryUrl url, ModelPath path, Long revision) {
        open(RepositoryTarget.of(location.getUrl(), location.getRevision()), url, path, revision);
    }

    /**
     * Shows the repository of the target at the revision (the target's when null), with the
     * directory of url (or the path below the root) selected; the work runs in the background.
     */
    public void open(RepositoryTarget location, RepositoryUrl url, ModelPath path, Long revision) {
        Long shown = revision != null ? revision : location.getRevision();
        synchronized (this) {
            this.target = location;
            this.revision = shown;
        }
        resultHandler.handle(new OpenJob(this, location, url != null ? url : location.getUrl(), path, shown));
    }

    /**
     * Reads the directory's entries at the shown revision and stores them in the node: its
     * subdirectories as child nodes, its files as rows.
     */
    public void loadChildren(RepositoryNode node, Repository repository) throws SVNException {
        SVNRepository session = repository.openRepository(node.getUrl(), false);
        try {
            Long shown = getRevision();
            Collection entries = session.getDir("", shown != null ? shown.longValue() : -1, null, (Collection) null);
            List children = new ArrayList();
            List files = new ArrayList();
            for (Iterator it = entries.iterator(); it.hasNext(); ) {
                SVNDirEntry entry = (SVNDirEntry) it.next();
                if (!isShowAll() && entry.getName().startsWith(".svn")) {
                    continue;
                }
                ModelPath childPath = ModelPath.join(node.getPath(), ModelPath.of(entry.getName()));
                if (entry.getKind() == SVNNodeKind.DIR) {
                    children.add(new RepositoryNode(node, childPath, node.getRootUrl(), node.getLocationUrl()));
                } else {
                    files.add(new FileRow(node, childPath, node.getUrl().resolve(ModelPath.of(entry.getName())), entry));
                }
            }
            node.setLoaded(children, files);
        } finally {
            session.closeSession();
        }
    }

    void showLoaded(RepositoryNode root, ModelPath selected, RepositoryUrl location, Long shown) {
        synchronized (this) {
            rootUrl = root.getRootUrl();
        }
        panel.getTreeTable().setRoot(root);
        panel.markReady();
        if (selected != null) {
            // The tree gets the nodes of the directories read above the selected one as well.
            panel.getTreeTable().reload(null, false, false);
            panel.getTreeTable().select(panel.findNode(panel.getTreeRoot(), selected), true);
        }
        for (Iterator it = new ArrayList(locationListeners).iterator(); it.hasNext(); ) {
            ((RepositoryLocationListener) it.next()).locationChanged(location, shown);
        }
        // A RefreshableView owner's refreshView is a user step (the browser window asks for another
        // repository, the checkout wizard goes on), so a load does not call it.
        if (owner instanceof Refreshable) {
            ((Refreshable) owner).refresh();
        }
    }

    void updateSelection() {
        if (!built) {
            return;
        }
        Object directory = panel.getTreeTable().getSelectedNode();
        List files = TableUtils.getSelectedItems(panel.getTreeTable().getTable());
        List directories = new ArrayList();
        TreePath[] paths = panel.getTreeTable().getTree().getSelection();
        for (int i = 0; paths != null && i < paths.length; i++) {
            directories.add(((TreePathNode) paths[i].getLastPathComponent()).getValue());
        }
        selection.update(directory instanceof RepositoryNode ? (RepositoryNode) directory : null, files, directories);
    }

    /**
     * A file of a browsed directory, as a row of the file table.
     */
    public static final class FileRow implements BrowserChild, NodeEntry, DragItem {
        private final RepositoryNode node;
        private final ModelPath path;
        private final RepositoryUrl url;
        private final SVNDirEntry entry;

        FileRow(RepositoryNode node, ModelPath path, RepositoryUrl url, SVNDirEntry entry) {
            this.node = node;
            this.path = path;
            this.url = url;
            this.entry = entry;
        }

        /**
         * The directory the file is listed in.
         */
        public RepositoryNode getNode() {
            return node;
        }

        public ModelPath getPath() {
            return path;
        }

        public RepositoryUrl getUrl() {
            return url;
        }

        public long getRevision() {
            return entry.getRevision();
        }

        public long getSize() {
            return entry.getSize();
        }

        public String getAuthor() {
            return entry.getAuthor();
        }

        /**
         * When the file was last changed; null when the server did not say.
         */
        public Date getDate() {
            return entry.getDate();
        }

        public String toString() {
            return entry.getName();
        }
    }

    /**
     * The tree side of the session's panel: its selection, context menus and default action.
     */
    public static final class BrowserTree {
        private final BrowserSession session;
        private final List menus = new ArrayList();
        private Task defaultAction;

        BrowserTree(BrowserSession session) {
            this.session = session;
        }

        public BrowserTree getTree() {
            return this;
        }

        public BrowserSelection getSelection() {
            return session.selection;
        }

        /**
         * The directory selected in the tree; null for none.
         */
        public BrowserNode getSelectedNode() {
            Object node = session.built ? session.panel.getTreeTable().getSelectedNode() : null;
            return node instanceof BrowserNode ? (BrowserNode) node : null;
        }

        /**
         * Refreshed whenever the selection changes.
         */
        public void addRefreshable(Refreshable listener) {
            session.selection.addListener(listener);
        }

        public JComponent getComponent() {
            return session.panel.getTreeTable().getTree();
        }

        public JToolBar getToolbar() {
            return session.panel.getFilesToolBar();
        }

        /**
         * The panel's own actions (joining and splitting the files pane, showing hidden entries).
         */
        public List getActions() {
            List actions = new ArrayList();
            actions.add(session.panel.getToggleAction());
            actions.add(new ReloadAction(session.panel));
            return actions;
        }

        /**
         * Shows the menu as the context menu of the tree and the file table.
         */
        public void addPopupMenu(MouseListener menu) {
            menus.add(menu);
            session.panel.getTreeTable().getTree().addMouseListener(menu);
            session.panel.getTreeTable().getTable().addMouseListener(menu);
        }

        public void setContextMenu(MouseListener menu) {
            addPopupMenu(menu);
        }

        /**
         * The action a double click on a file runs.
         */
        public void setDefaultAction(Task action) {
            defaultAction = action;
            session.panel.bindDoubleClick(action);
        }

        public Task getDefaultAction() {
            return defaultAction;
        }

        public void dispose() {
            for (Iterator it = menus.iterator(); it.hasNext(); ) {
                MouseListener menu = (MouseListener) it.next();
                session.panel.getTreeTable().getTree().removeMouseListener(menu);
                session.panel.getTreeTable().getTable().removeMouseListener(menu);
            }
            menus.clear();
            session.taskQueue.shutdown();
        }
    }

    /**
     * Follows the selection of the tree and the file table.
     */
    private static final class SelectionTracker implements TreeSelectionListener, ListSelectionListener {
        private final BrowserSession session;

        SelectionTracker(BrowserSession session) {
            this.session = session;
        }

        public void valueChanged(TreeSelectionEvent e) {
            session.updateSelection();
        }

        public void valueChanged(ListSelectionEvent e) {
            if (!e.getValueIsAdjusting()) {
                session.updateSelection();
            }
        }
    }

    /**
     * Reads the repository root and the entries of the opened location, then shows them.
     */
    private static final class OpenJob extends SvnOperation {
        private final BrowserSession session;
        private final RepositoryTarget location;
        private final RepositoryUrl url;
        private final ModelPath path;
        private final Long revision;

        OpenJob(BrowserSession session, RepositoryTarget location, RepositoryUrl url, ModelPath path, Long revision) {
            super(session.createRepository(), session.parentWindow);
            this.session = session;
            this.location = location;
            this.url = url;
            this.path = path;
            this.revision = revision;
        }

        protected void runOperation(Repository repository, ProgressMonitor monitor, CancelMonitor cancel) throws SVNException {
            monitor.setStatus("Opening " + location.getUrl());
            session.setBusy(true);
            try {
                SVNRepository svn = repository.openRepository(location.getUrl(), false);
                SVNURL root;
                try {
                    root = svn.getRepositoryRoot(true);
                } finally {
                    svn.closeSession();
                }
                RepositoryUrl rootUrl = RepositoryUrl.fromSvnUrl(root);
                final RepositoryNode rootNode = new RepositoryRoot(rootUrl, location.getUrl(), revision);
                session.loadChildren(rootNode, repository);
                ModelPath below = url != null ? url.relativeTo(rootUrl) : null;
                final ModelPath selected = path != null ? path : below;
                // The directories above the selected one are read too, so that the panel finds it.
                for (Iterator it = rootNode.getChildren().iterator(); selected != null && it.hasNext(); ) {
                    RepositoryNode child = (RepositoryNode) it.next();
                    if (child.getPath().isSubmodule(selected)) {
                        session.loadChildren(child, repository);
                        it = child.getChildren().iterator();
                    }
                }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        session.showLoaded(rootNode, selected, location.getUrl(), revision);
                    }
                });
            } finally {
                session.setBusy(false);
            }
            LOG.debug("Opened " + location.getUrl());
        }
    }
}
