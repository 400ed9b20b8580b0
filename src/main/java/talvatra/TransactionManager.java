/*
 * Coordinates the transaction view of a project window. It builds the tree, cache, filter,
 * progress panel and actions, and listens to project selection and project notifier events.
 * setProject is the entry point: it saves the previous project's collector state and clears the
 * tree and cache. It then either shuts the view down or registers with the refresh queue and
 * schedules a first refresh. refreshFiltered chooses which change entries the RefreshQueue
 * refreshes, while refresh and reloadWith take old and new maps and update the tree. Several
 * mutating methods assert they run on the event thread.
 */
package talvatra;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

public final class TransactionManager implements TransactionTreeHost, TransactionSource, RefreshTarget, Listener {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.transaction");

    private final TransactionCollector transactionCollector;
    private final TransactionPanel panel;
    private final RefreshQueue eventBus;
    private final ProjectSelectionModel projectModel;
    private final ProjectNotifier projectNotifier;
    final TransactionView actions;
    private final TransactionProgressHandler treeHandler;
    private final ProjectWindow projectContext;
    private final HtmlStatusLabel statusHandler;
    private final ProjectAction toolbarHandler;
    private final SelectionAction commitAction;
    private final TransactionFetch fetch;

    private final TransactionUpdateHandler refreshTask;
    private final TransactionFilter loadState;
    final TransactionTree transactionTree;
    private final ChangeTracker transactionData;
    private final Task firstAction;
    private final Task secondAction;
    private final Listener listener;
    private final TransactionCache transactionCache;
    private final TransactionMapper mapper;
    /**
     * Read under its own monitor in getTransactions and cleared when the project closes.
     */
    private final List transactionList;
    private final LogSession workspace;
    private final Context context;
    /**
     * Null while no project is open; isActive, refreshWith and reloadWith all check it.
     */
    private ChangeSetHolder project;
    /**
     * Set together with project in setProject. setShowAll and setShowFull write into it, so they
     * need it to be non-null.
     */
    private TransactionSettings projectSettings;
    private ToolBarView toolBarView;
    private ViewState viewState;
    /**
     * Assigned by TransactionToolBarView.createToolBar and read by addToolBar, so the toolbar must
     * be created first.
     */
    JToolBar toolBar;

    /**
     * Only eventBus is checked for null, after the collector and panel have been created.
     * Construction registers this object with the project model and the notifier, and dispose
     * removes both registrations.
     */
    public TransactionManager(ProjectWindow projectContext, LogContext logSettings, Logger2 log,
                              Preferences preferences, ProjectSelectionModel projectModel, RefreshQueue eventBus,
                              ProjectNotifier projectNotifier, CommandSource commandSource, ColumnContext context,
                              TransactionSettings changeSource, RepositoryCache repositoryCache, Context context2,
                              MessageAreaFactory messageAreaFactory) {
        this.transactionCollector = new TransactionCollector();
        this.panel = new TransactionPanel();
        if (eventBus == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        } else {
            this.projectContext = projectContext;
            this.projectModel = projectModel;
            this.projectNotifier = projectNotifier;
            this.context = context2;
            this.fetch = new TransactionFetch(this, context2);
            this.transactionCache = new TransactionCache(context2, context2.getStorage());
            this.loadState = new TransactionFilter(projectNotifier, this.transactionCache,
                    context2.getFilterSettings(), context2.getFeatures().isEnabled());
            this.transactionData = new ChangeTracker(changeSource, this.projectModel, context2);
            this.transactionList = new ArrayList();
            this.workspace = LogSession.createFromRepository(context2, log, projectContext
                    .getController(), context2, preferences, logSettings, repositoryCache, messageAreaFactory);
            FocusGroupBuilder firstSet1 = new FocusGroupBuilder();
            firstSet1.addComponents(new Component[]{this.panel});
            FocusGroup firstSet = firstSet1.build();
            FocusGroup secondSet = firstSet1.build();
            this.transactionTree = new TransactionTree(this.transactionData, this.transactionCollector, this.loadState,
                    this, context2, this, null, context2.getStorage(), context, secondSet);
            // One progress panel is shared by the progress handler and the view, so both report
            // into the same bar.
            ProgressIndicatorPanel progressPanel = new ProgressIndicatorPanel(this.panel);

            this.treeHandler = new TransactionProgressHandler(progressPanel, ProgressStyle.DEFAULT, firstSet);

            this.actions = new TransactionView(this.transactionTree, this, commandSource, context2, progressPanel);
            this.refreshTask = new TransactionUpdateHandler(this, projectContext, projectNotifier,
                    context2.getFeatures().isEnabled());
            this.eventBus = eventBus;
            this.statusHandler = new HtmlStatusLabel(this.actions, this, this.eventBus);
            this.toolbarHandler = ProjectAction.create(this.actions, this.projectNotifier, this.loadState);
            this.commitAction = CompareAction.create(new TransactionSelection(this.actions, this), Formatter.DEFAULT, logSettings, logSettings,
                    this.treeHandler, context2.getParentWindow());
            this.firstAction = ClearOnChange.create(this.actions, this);
            this.secondAction = ReloadOnChange.create(this.actions, this);

            // The listener is kept in a field so that dispose can remove the very same instance.
            this.listener = this.createListener();
            this.mapper = new TransactionMapper(this.transactionData);
            this.treeHandler.attach(this.actions);
            this.projectModel.addListener(this.listener);
            CompareAction.addDoubleClickListener(this.transactionTree.getTable(), this.commitAction);
            this.transactionTree.attachTo(this.panel);
            this.panel.setMinimumSize(new Dimension(100, 100));
            this.projectNotifier.addListener(this);
        }
    }

    TransactionFetch getFetch() {
        return this.fetch;
    }

    public LogSession getLogSession() {
        return this.workspace;
    }

    public DisplaySettings getDisplaySettings() {
        return this.projectSettings != null ? this.projectSettings.getDisplaySettings() : null;
    }

    public Set getChanges() {
        return this.transactionData.getChanges();
    }

    public Set getIgnored() {
        return this.transactionData.getIgnored();
    }

    public ParentWindow getParentWindow() {
        return this.context.getParentWindow();
    }

    public TransactionSource getSource() {
        return this;
    }

    public boolean isClean() {
        return !this.projectContext.hasChanges();
    }

    /**
     * Maps the old and new maps to a TransactionUpdate and pushes its transactions, progress,
     * status text and running state to the tree and the status label. Finally it redraws the view
     * state if one was set.
     */
    public void refresh(Map oldMap, Map newMap) {
        TransactionUpdate result = this.mapper.map(oldMap, newMap);
        this.transactionTree.setTransactions(result.getTransactions());
        this.transactionTree.setProgress(result.isRunning(), result.getProgress());
        this.statusHandler.setStatusText(result.getStatusText());
        this.statusHandler.setRunning(result.isRunning());
        if (this.viewState != null) {
            this.viewState.refreshView();
        }
    }

    /**
     * With no project open only the actions are updated. Otherwise the cache is cleared before the
     * tree reloads, so it is refilled from the new selection.
     */
    public void reloadWith(Map oldMap, Map newMap) {
        Initializer.assertEventThread();

        if (this.project != null) {
            this.transactionCache.clear();
            this.transactionTree.reload(oldMap, newMap);
            this.transactionCache.update(this.transactionTree.getSelection(), this.actions);
        }

        this.actions.update();
    }

    public boolean isActive() {
        return this.project != null;
    }

    /**
     * Returns a read-only view, not a copy, so later changes to the list show through it.
     */
    public List getTransactions() {
        List list;
        synchronized (this.transactionList) {
            list = Collections.unmodifiableList(this.transactionList);
        }
        return list;
    }

    /**
     * Does nothing while no project is open; otherwise it refreshes every tracked change with no
     * root filter.
     */
    public void refreshWith(RefreshMode myRefreshMethod, boolean invalidate) {
        Initializer.assertEventThread();

        if (this.project == null) {
            return;
        }

        this.refreshFiltered(myRefreshMethod, null, invalidate);
    }

    public void onRefresh() {
        this.transactionTree.refreshView(false);
    }

    public void onProjectChanged(ProjectNotifier projectEvent) {
        this.transactionTree.refreshView(false);
    }

    /**
     * Reloads the transactions of every watched location.
     */
    public void onProjectChangedAny(ProjectNotifier projectEvent) {
        this.refreshWith(RefreshMode.FILES, false);
    }

    public ProjectNotifier getProjectNotifier() {
        return this.projectNotifier;
    }

    public TransactionSource getProvider() {
        return this;
    }

    /**
     * The window's view, redrawn when new transactions arrive.
     */
    public void setViewState(ViewState viewState) {
        this.viewState = viewState;
    }

    public TransactionCollector getCollector() {
        return this.transactionCollector;
    }

    public TransactionSettings getProjectSettings() {
        return this.projectSettings;
    }

    public TabProvider getTabProvider() {
        return this.refreshTask;
    }

    public TransactionView getActions() {
        TransactionView actions = this.actions;
        if (actions == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return actions;
    }

    public ResultHandler2 getTreeHandler() {
        return this.treeHandler;
    }

    public void addPopupMenu(JPopupMenu menu) {
        if (menu != null) {
            this.transactionTree.getTable().addPopupHandler(new PopupMenuHandler(menu));
        }
    }

    public Task getCommitAction() {
        return this.statusHandler;
    }

    public Task getToolbarHandler() {
        return this.toolbarHandler;
    }

    public SelectionAction getMainAction() {
        return this.commitAction;
    }

    public Task getFirstAction() {
        return this.firstAction;
    }

    public Task getSecondAction() {
        return this.secondAction;
    }

    /**
     * Stores the flag, mirrors it on the toggle action, and schedules a display refresh only if
     * the change tracker reports that its set changed.
     */
    public void setShowAll(boolean showAll) {
        this.projectSettings.setShowTags(showAll);
        if (this.firstAction != null) {
            this.firstAction.setSelected(showAll);
        }

        if (this.transactionData.refresh()) {
            this.eventBus.scheduleRefresh(this, RefreshMode.DISPLAY, false);
        }
    }

    public void setShowFull(boolean showFull) {
        this.projectSettings.setShowAdditionalLocations(showFull);
        if (this.secondAction != null) {
            this.secondAction.setSelected(showFull);
        }

        if (this.transactionData.refresh()) {
            this.eventBus.scheduleRefresh(this, RefreshMode.DISPLAY, false);
        }
    }

    public TransactionFilter getLoadState() {
        return this.loadState;
    }

    /**
     * The updater makes the actions re-evaluate each time the panel refreshes.
     */
    public void addMenus(PanelBase ka) {
        if (ka == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        ka.addUpdater(new TransactionRefreshListener(this));
    }

    /**
     * Must run before addToolBar, which calls setToolBarItem on the view stored here.
     */
    public ToolBarView createToolBarView() {
        this.toolBarView = new TransactionToolBarView(this, "transactions", TransactionMessages.getViewTitle(), this.panel);
        return this.toolBarView;
    }

    public void addToolBar(ToolBarContainer parent, Placement placement) {
        // Wraps the toolBar field that the view's createToolBar filled in.
        ToolBarItem toolBarItem = ToolBarItem.create(this.toolBar, ToolBarStyle.SMALL);
        parent.add(toolBarItem, placement);
        this.toolBarView.setToolBarItem(toolBarItem);
    }

    /**
     * setSnapshot gets three forms in this class: the open-state boolean in setProject,
     * Boolean.FALSE here, and null in refreshFiltered.
     */
    public void reloadAll() {
        Initializer.assertEventThread();
        this.transactionCache.clear();
        this.transactionCache.update(this.transactionTree.getSelection(), this.actions);
        this.loadState.setSnapshot(this.context.getChangeSet(), Boolean.FALSE);
    }

    public void setProject(ChangeSetHolder changeSet, TransactionSettings options) {
        Initializer.assertEventThread();

        // Whenever a project was open, the collector state is saved into the old settings, before
        // projectSettings is replaced below.
        if (this.project != null) {
            this.projectSettings.getDisplaySettings().setState(this.transactionCollector.getState());
        }

        // The old view is cleared and the cache emptied before project and projectSettings are
        // replaced, so nothing from the previous project stays on screen.
        this.transactionTree.clear();
        this.transactionCache.clear();
        this.transactionCache.update(null, this.actions);
        this.loadState.setSnapshot(changeSet, changeSet != null);
        this.transactionTree.refreshView(true);
        this.project = changeSet;
        this.projectSettings = options;
        // Closing drops the transactions, disables the tree and unregisters this object from the
        // refresh queue.
        if (changeSet == null) {
            this.transactionList.clear();
            this.transactionTree.setTreeEnabled(false);
            this.transactionTree.setProjectOpen(false);
            this.actions.update();
            this.transactionData.setSource((ChangeSetHolder) null, (TransactionSettings) null);
            this.eventBus.unregister(this);
        } else {
            LOG.info("Initializing Transactions for project " + changeSet.getName());
            this.transactionTree.setProjectOpen(true);
            this.transactionTree.setTreeEnabled(true);
            // Opening registers with the queue first, then schedules a display refresh of every
            // tracked change.
            this.eventBus.register(this, true);
            this.transactionData.setSource(changeSet, options);
            this.eventBus.scheduleRefreshOf(this, this.transactionData.getChanges(), RefreshMode.DISPLAY, false);
            // Restores the collector state that an earlier setProject call saved into these same
            // settings.
            this.transactionCollector.setState(options.getDisplaySettings().getState());
            // These run only after projectSettings is assigned, because they write into it, and
            // each may schedule another display refresh.
            this.setShowAll(options.isShowTags());
            this.setShowFull(options.isShowAdditionalLocations());
            this.transactionTree.refreshView(false);
            this.actions.update();
            // A files refresh after loading is scheduled only when the settings ask for it.
            if (this.project != null && options.isRefreshAfterLoadingProject()) {
                this.eventBus.scheduleRefresh(this, RefreshMode.FILES, false);
            }
        }

    }

    /**
     * Clears the cache, resets the snapshot and asks the tracker to refresh. Entries are scheduled
     * when the tracked set changed or invalidate is false. When the set is unchanged and
     * invalidate is true, nothing is scheduled, but the view is still redrawn.
     */
    public void refreshFiltered(RefreshMode method, Set filterRoots, boolean invalidate) {
        Initializer.assertEventThread();
        this.transactionCache.clear();
        this.loadState.setSnapshot(this.context.getChangeSet(), null);
        boolean hasChanged = this.transactionData.refresh();
        if (hasChanged || !invalidate) {
            Set events = new HashSet();
            for (TransactionEntry event : (Set<TransactionEntry>) this.transactionData.getChanges()) {
                // Only entries below one of the given roots are refreshed, unless everything changed
                if (filterRoots != null && !hasChanged) {
                    for (RepositoryUrl repositoryChild : (Set<RepositoryUrl>) filterRoots) {
                        // isAncestorOf is called on the entry's URL with the root as its argument.
                        // Example: an entry at /repo/trunk matches the root /repo/trunk/src, but
                        // not /repo/branches.
                        if (event.getLocation().getUrl().isAncestorOf(repositoryChild)) {
                            events.add(event);
                            break;
                        }
                    }
                    // Skips the add below, so a filtered entry is added only by the inner loop and
                    // at most once.
                    continue;
                }
                events.add(event);
            }

            this.eventBus.scheduleRefreshOf(this, events, method, false);
        }

        this.transactionTree.refreshView(false);
    }

    /**
     * Removes the listeners added in the constructor and stops the status spinner. Unregistering
     * from the refresh queue happens in setProject with a null change set, not here.
     */
    public void dispose() {
        this.treeHandler.dispose();
        this.projectModel.removeListener(this.listener);
        this.projectNotifier.removeListener(this);
        this.statusHandler.setRunning(false);
        if (this.toolbarHandler != null) {
            this.toolbarHandler.dispose();
        }

    }

    public Map getTransactionMap() {
        return this.transactionCollector.collect(this.transactionTree, this.actions);
    }

    private Listener createListener() {
        return new TransactionSelectionListener(this);
    }

    /**
     * The event is cast to ProjectNotifier, so any other type throws ClassCastException.
     */
    public void onEvent(Object event) {
        this.onProjectChanged((ProjectNotifier) event);
    }
}
