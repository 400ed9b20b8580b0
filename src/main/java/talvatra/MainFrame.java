/*
 * The project window: it builds the docked directory tree, file table, output, transaction and
 * changes views. It also implements many context interfaces, handing its settings, repository,
 * runnable manager, view state and active change set to collaborators, often through several
 * methods that return the same object. The constructor creates the models and listeners and then
 * calls buildFrame. The hooks createContent, initialize and postCreate depend on each other in
 * that order: initialize uses the status tree view and split pane made by createContent, and
 * postCreate uses the command menu made by initialize. setProject replaces the shared
 * ChangeSetHolder after unwatching the old roots and schedules the project open on the runnable
 * manager; closeView and dispose release the holder the same way.
 */
package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MainFrame extends BaseFrame implements ItemSupplier, Context, RepositoryAccess, BusyAware, ProjectWindow, TaskDispatcher, RepoManager, MergeContext, OptionsProvider {
  // Constants
  static final Logger LOG = LoggerFactory.getLogger("talvatra.mainframe");

  // Attributes
  private final RepositoryCache repositoryCache;
  /**
   * Serves as this window's ParentWindow for dialogs and close confirmation, and receives the view
   * registered in initProjectComponents.
   */
  private final ActionRegistry actionRegistry = new ActionRegistry();
  private final Dispatcher dispatcher;
  private final WorkingCopyManager workingCopyManager;
  final AppEnvironment environment;
  private final TreeTableView menuBuilder;
  private final StatusBarPanel statusBar;
  /**
   * A ProjectActionAwareEditor over the status bar; the Escape binding, the wait state and
   * startActivity all report through it.
   */
  final AbstractProgressMonitor progressMonitor;
  private final RunnableManager runnableManager;
  final StatusSettings statusSettings;
  final OutputPanelController outputPanelController;
  final TransactionManager transactionManager;
  private final ViewGroup viewGroup = new ViewGroup();
  private final DockingPanel dockingPanel;
  final Notifier notifier;
  final CommandBarManager commandBar;
  private final Listener eventHandler;
  final ChangeNotifier changeNotifier;
  private final ChangesViewPanel changesViewPanel;
  /**
   * Assigned in createContent from the status bar's progress bar. ProjectActionAwareEditor.reset
   * uses it, so a reset before then has no panel to clear.
   */
  TransferStatusPanel transferStatusPanel;
  /**
   * treeView, tableModel and searchField are dereferenced from createContent onward, so they must
   * already be set by then.
   */
  TreeView treeView;
  JToolBar toolBar;
  ListModel2 tableModel;
  SearchField searchField;
  JToolBar secondaryToolBar;
  StatusTreeView2 statusTreeView;
  ViewState viewState;
  ProjectStatusModel projectStatusModel;
  JSplitPane splitPane;
  private ActionBinder actionBinder;
  CommandMenu commandMenu;

  /**
   * project is null when no project is open. closeView clears it, while dispose clears only
   * changeSetHolder.
   */
  Project2 project;
  /**
   * Set to true by refresh, setProject and closeView, and reported by hasChanges.
   */
  boolean changed;
  ChangeSetHolder changeSetHolder;
  /**
   * Reset by beginBusy at the start of each busy phase, so an earlier cancellation does not carry
   * into the next phase.
   */
  private final CancelFlag cancelFlag = new ProjectCancelFlag();

  /**
   * The constructor does not show the window; this factory constructs the frame and then shows it.
   */
  public static MainFrame create(AppEnvironment environment) {
    MainFrame mainFrame = new MainFrame(environment);
    mainFrame.showFrame();
    return mainFrame;
  }

  private MainFrame(AppEnvironment environment) {
    super(environment.getActionRegistry().getTitle());

    this.environment = environment;

    // Constructed with the half-built frame before any other component; the instance is not kept.
    new FrameInit(this);

    ApplicationSettings2 settings = environment.getSettings();
    changeNotifier = new ChangeNotifier();
    menuBuilder = new TreeTableView(this, settings, environment.getSettingsSource(), environment.getDispatcher(), environment.getRepositoryAccess(), environment.getLocator(), environment.getSelectionBroker(), environment.getTreeSettings(), environment.getLicenseManager());

    statusBar = new StatusBarPanel();
    progressMonitor = new ProjectActionAwareEditor(this, statusBar);

    notifier = new Notifier(this, statusBar, settings.getTextComponentSettings(), settings.getTransactionSettings(), getContext(), environment.getStatusSettings());
    // The runnable manager reports through the notifier, so the notifier has to exist first.
    runnableManager = RunnableManager.create(notifier);
    notifier.refresh();

    statusSettings = new StatusSettings(settings.getUiSettings());
    statusSettings.createColumns(settings.getDateFormatter(), environment.getEventBus());
    dockingPanel = new DockingPanel(this, viewGroup, null, new LayoutStore(environment.getSettings().getWindowBounds().getProjectFrameLayouts()));

    outputPanelController = new OutputPanelController(menuBuilder, viewGroup, getContext());

    // This frame is passed in three of the roles it implements.
    repositoryCache = environment.createRepositoryCache(this, this, this, menuBuilder);
    dispatcher = new DispatcherImpl(this, actionRegistry);

    changesViewPanel = new ChangesViewPanel(settings.getDefaultViewSettings(), getCredentials(), this, this, environment);

    transactionManager = new TransactionManager(this, menuBuilder, environment.getActionRegistry(), notifier, new ProjectSelectionModel(), environment.getTableSettings(), environment.getDefaultSettings(), viewGroup, settings.getDateFormatter(), settings.getTransactionSettings(), repositoryCache, this, environment.getCommandSettings());

    // The purchase action is null unless the license is Foundation or Demo.
    commandBar = new CommandBarManager(environment.getDispatcher(), environment.getToolBarSettings(), createPurchaseActionIfNeeded());

    workingCopyManager = new WorkingCopyManager(this, environment.getProjectRegistry(), environment.getActionRegistry(), notifier, getContext());

    // The frame registers itself as listener; dispose shuts the manager down instead of removing
    // the listener.
    runnableManager.addListener(this);

    changeNotifier.addListener(new RefreshOnEventListener(this));
    eventHandler = new EventBusHandler(this);
    // dispose removes this listener again; otherwise the shared bus would keep calling into a
    // disposed frame.
    environment.getEventBus().addListener(eventHandler);

    // Called only after every component used by createContent and createMenuBar exists.
    buildFrame();

    setPanel(environment.getSettings().getWindowBounds().getProjectWindow());

    updateTitle();
  }

  @Override
  protected JComponent createProjectToolBar(Container rootComponent) {
    JToolBar toolBar = ComponentFactory.createToolBar("project", rootComponent);
    ToolBarStyle.apply((JComponent) toolBar);
    commandBar.attach(toolBar);
    return toolBar;
  }

  /**
   * Without idleness confirmClose asks the user before it allows a close.
   */
  public boolean isIdle() {
    return runnableManager.isIdle();
  }

  public AppInfo getSettings() {
    return environment.getActionRegistry();
  }

  public void closeContent() {
    getFrameContent().refreshLayout();
  }

  @Override
  @NotNull
  protected JComponent createContent(Container rootComponent) {
    JComponent content = ComponentFactory.createPanel(rootComponent);

    splitPane = ComponentFactory.createSplitPane(dockingPanel.getWorkspacePanel());
    // With resize weight 0 the right-hand component gets all extra width, so the tree keeps its
    // width when the window grows.
    splitPane.setResizeWeight(0.0);
    addDirectoriesPanel(viewGroup, dockingPanel.getActions(), splitPane);
    addFilesPanel(viewGroup, dockingPanel.getActions(), splitPane);
    dockingPanel.attach((Component) null);
    dockingPanel.addPanel(outputPanelController.createPanel(), 2, 0);
    dockingPanel.addPanel(transactionManager.createToolBarView(), 2, 1);
    // The transaction and changes views are added with the same position arguments.
    dockingPanel.addPanel(changesViewPanel.getContent(), 2, 1);

    dockingPanel.selectLayout("main");

    // Restores the saved tree width once the pane has been laid out; dispose stores the width
    // again.
    splitPane.addComponentListener(new DividerResizeListener(this));

    // Must exist before initProjectComponents, which builds viewState and projectStatusModel
    // around its view.
    statusTreeView = new StatusTreeView2(statusSettings, this, notifier, environment.getSettings().getUiSettings(), environment.getTreeSettings(), environment.getRepositoryAccess(), tableModel, treeView, searchField);
    changesViewPanel.setTable(statusTreeView.getView());

    initProjectComponents();

    JComponent dockingComponent = ComponentFactory.addTo(dockingPanel.getComponent(), content);
    JComponent statusBarComponent = statusBar.createComponent(this, content);

    transferStatusPanel = statusBar.getProgressBar();

    statusBar.addPopupMenu(StatusBarMenus.getContextMenu(environment));

    // One filling column. Row 0 fills with the docking component; row 1 holds the status bar.
    GridLayoutBuilder contentLayout = new GridLayoutBuilder(content);
    contentLayout.addFillColumn();
    contentLayout.addFillRow();
    contentLayout.addRow();
    contentLayout.add(dockingComponent, 0, 0);
    contentLayout.add(statusBarComponent, 1, 0);

    // Bound to Escape for the whole focused window: it runs the progress monitor's result action
    // if enabled, else it moves focus to the table.
    ComponentSizing.bindKey(content, new DelegatingAction(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "move-focus-to-table", JComponent.WHEN_IN_FOCUSED_WINDOW);

    return content;
  }

  @Override
  @NotNull
  protected JMenuBar createMenuBar() {
    return commandBar.createMenuBar(this, environment.getSettingsSource().getMenuSettings().getDefaults());
  }

  /**
   * Runs on the event thread and only when not already busy. hideWaitState asserts the opposite
   * state, so the two calls must alternate.
   */
  public void showWaitState() {
    Initializer.assertEventThread();

    Assert.that(!viewState.isBusy());

    progressMonitor.setMessage(Labels.translate("Please wait"));

    // Brings the output frame to the front; hideWaitState undoes this by reloading the current
    // layout.
    dockingPanel.showFrame("output");

    viewState.setBusy(true);
  }

  public void hideWaitState() {
    Initializer.assertEventThread();

    Assert.that(viewState.isBusy());

    viewState.setBusy(false);
    dockingPanel.reloadCurrentLayout();

    // Also clears the transfer progress panel through ProjectActionAwareEditor.reset.
    progressMonitor.reset();
  }

  public ProgressMonitor getProgressMonitor() {
    return progressMonitor;
  }

  public ProgressReporter getProgressReporter() {
    return progressMonitor;
  }

  /**
   * Disables the output tree; enableOutput re-enables it later through Initializer.invokeLater.
   */
  public void refresh() {
    changed = true;
    outputPanelController.disableTree();
  }

  public boolean hasChanges() {
    return changed;
  }

  public void setProject(Project2 project, EntryPath requiredFilePaths) {
    // A late call after disposal is logged and dropped.
    if (isFrameDisposed()) {
      LOG.info("Ignoring project as frame has already been disposed " + project.getName());
      return;
    }

    LOG.info("Set project " + project.getName() + " in " + ComponentNames.describe(this));

    // Checked after the disposal test, so a late call is still ignored without the thread
    // assertion.
    Initializer.assertEventThread();

    // The old roots are unwatched before their holder is disposed, so the root watcher stops
    // notifying for the previous project.
    if (changeSetHolder != null) {
      for (Iterator nodes = changeSetHolder.getRoots().iterator(); nodes.hasNext(); ) {
        Node node = (Node) nodes.next();
        environment.getRootWatcher().unwatch(node, notifier);
      }
      changeSetHolder.dispose();
    }

    this.project = project;
    changed = true;
    // Built before the start action and the project status model, both of which take it.
    changeSetHolder = new ChangeSetHolder(project.getName(), projectStatusModel, viewState, getTreeTable(), menuBuilder, environment.getRootWatcher(), notifier, environment.getCacheSettings());
    environment.getProjectRegistry().add(project);

    markItem(project.getSettings().getUiSettings());

    final ProjectLoadTask completionAction = new ProjectLoadTask(this, project);
    ProjectContextFactory context = new ProjectContextFactory(actionRegistry, this, transferStatusPanel, environment.getCacheSettings(), environment.getConnectionSettings(), environment.getRepositoryAccess(), environment.getLicenseCheck());

    // The result is discarded; the start action takes the repository from its own factory built
    // just above.
    getRepository();

    ProjectOpenTask startAction = new ProjectOpenTask(context.getRepository(), completionAction, notifier, project, this, changeSetHolder, statusSettings, requiredFilePaths, environment.getEventBus(), environment.getProjectRegistry(), transactionManager, getContext(), projectStatusModel, statusTreeView);

    // Runs in the background on the runnable manager.
    runnableManager.scheduleOperation(startAction);

    viewState.refreshView();
    changeNotifier.fireChanged();

    // Also started once in initProjectComponents; here it starts again for each project set.
    projectStatusModel.start();
  }

  public Project2 getProject() {
    return project;
  }

  public ProjectSettings getProjectSettings() {
    // Null when no project is open.
    return project != null ? project.getSettings().getActionSettings() : null;
  }

  public MergeContext getContext() {
    return this;
  }

  public TreeTable getTreeTable() {
    return statusTreeView.getView();
  }

  public EditionCheck getEditionCheck() {
    return getLicenseCheck();
  }

  public RunnableManager getRunnableManager() {
    return runnableManager;
  }

  @NotNull
  public Dispatcher getDispatcher() {
    return dispatcher;
  }

  public ChangeSetHolder getActiveSession() {
    // A holder without a label counts as no active session; getActiveContext applies the same
    // test.
    return changeSetHolder != null && changeSetHolder.getLabel() != null ? changeSetHolder : null;
  }

  public WorkingCopyLocator getActiveContext() {
    return changeSetHolder != null && changeSetHolder.getLabel() != null ? changeSetHolder.getLocator() : null;
  }

  public WorkingCopyLocator requireLocator() {
    // Passes the possibly null locator through Assert.notNull. getLocator and
    // getWorkingCopyLocator use this path, unlike getActiveContext, which returns null.
    return (WorkingCopyLocator) Assert.notNull(getActiveContext());
  }

  public Preferences getPreferences() {
    return notifier;
  }

  public StatusOptions getStatusOptions() {
    return environment.getStatusSettings();
  }

  public ChangeSetManager getProjectInfo() {
    ChangeSetHolder changeSetHolder = getActiveSession();
    return changeSetHolder != null ? changeSetHolder.getChangeSets() : null;
  }

  public ResolvedFilter resolveFilter(ActionTitle filterSpec) {
    return outputPanelController.resolveFilter(filterSpec);
  }

  public Repository2 getRepository() {
    // Builds a new factory from the current transfer panel and settings on every call;
    // createTaskSource does the same.
    return new ProjectContextFactory(actionRegistry, this, transferStatusPanel, environment.getCacheSettings(), environment.getConnectionSettings(), environment.getRepositoryAccess(), environment.getLicenseCheck()).getRepository();
  }

  public TaskHandle createTaskSource() {
    return new ProjectContextFactory(actionRegistry, this, transferStatusPanel, environment.getCacheSettings(), environment.getConnectionSettings(), environment.getRepositoryAccess(), environment.getLicenseCheck()).getRepository();
  }

  public FrameContext getFrameContext() {
    return getFrameContent();
  }

  public Credentials getCredentials() {
    return ScreenSizedFrame.create(getFrameContent());
  }

  public OperationContext2 getOperationContext() {
    return viewState;
  }

  public RepositoryUrl findUrl(RepositoryUrl childUrl) {
    // Returns the first node URL, in the holder's order, that contains the child. For example,
    // with nodes a and a/b listed in that order, a child under a/b yields a. It returns null
    // without a project or a match.
    if (changeSetHolder == null) {
      return null;
    }

    for (Iterator nodes = changeSetHolder.getNodes().iterator(); nodes.hasNext(); ) {
      Node node = (Node) nodes.next();

      RepositoryUrl rootUrl = node.getUrl();
      if (rootUrl != null && rootUrl.contains(childUrl)) {
        return rootUrl;
      }
    }

    return null;
  }

  public ClientContext getClientContext() {
    return environment.getEventBus();
  }

  public List getTransactionProviders() {
    // Each call returns a new one-element list holding only the transaction manager's provider.
    List results = new ArrayList();
    results.add(transactionManager.getProvider());
    return results;
  }

  public ApplicationSettings2 getAppSettings() {
    return environment.getSettings();
  }

  public SettingsSource getSettingsSource() {
    return environment.getSettingsSource();
  }

  public TextFormatter createTextFormatter() {
    // Without a change set holder the formatter gets an empty options map.
    return new TransactionFormatter(changeSetHolder != null ? changeSetHolder.getFormatOptions() : Collections.emptyMap(), environment.getEventBus());
  }

  public void runCompare(CompareSpec compareSpec, ActionTitle adjustOnlyFilePath) {
    TaskRunner.run(this, compareSpec, adjustOnlyFilePath);
  }

  public WorkingCopyManager getPanel() {
    return workingCopyManager;
  }

  public ParentWindow getActionRegistry() {
    return actionRegistry;
  }

  public TaskManager newTaskManager() {
    TaskManager taskManager = TaskManager.create();
    Project2 project1 = project;

    if (project1 != null) {
      // Project settings are applied together with the current license check. Without a project
      // the task manager keeps its defaults.
      project1.getSettings().applyTo(taskManager, environment.getLicenseManager().getLicense().check());
    }

    return taskManager;
  }

  @Override
  protected void initialize() {
    // Needs statusTreeView, viewState and commandBar from the earlier steps; postCreate attaches
    // this menu to the tool bars.
    commandMenu = new CommandMenu(this, progressMonitor, changeNotifier, dockingPanel, notifier, viewState, commandBar.getActions(), environment, outputPanelController, changesViewPanel, statusTreeView, environment.getSettingsSource().getMenuSettings(), workingCopyManager, repositoryCache, new CommandMenuHandler(this));

    TableFocusSupport.install(statusTreeView.getView(), splitPane);

    ActionListener listener = createEnterListener();
    // A double-click on the file table runs the same Enter listener.
    TableDoubleClickBinder.bind(tableModel.getView(), listener);

    actionBinder = ActionBinder.create(this, environment.getRootWatcher(), runnableManager, statusTreeView, notifier.getHandler(), getStatusOptions());
  }

  @Override
  protected void postCreate(Container container) {
    // The base setup runs first, and then the command bar is initialised before panels, tables and
    // tree get their bars attached.
    super.postCreate(container);

    commandBar.init();
    commandBar.attachOutput(outputPanelController);
    commandBar.attachPanel(changesViewPanel);
    commandBar.attachTable(transactionManager);

    commandMenu.attach(toolBar);
    commandBar.attachSecondary(secondaryToolBar);
    commandMenu.attachFilters(secondaryToolBar);

    transactionManager.addToolBar(commandBar.getPanel(), Placement.DEFAULT);
    outputPanelController.attach(commandBar.getProjectPanel());
    treeView.getComponent().attach(commandBar.attachTree(statusTreeView.getView()));
    tableModel.getView().attach(commandBar.getStatusToolBar());
    // Initial keyboard focus goes to the directory tree.
    treeView.getComponent().requestFocusInWindow();
  }

  @Override
  public boolean canClose(boolean quit) {
    // The frame's own checks run before the base class's; any refusal keeps the window open.
    if (!confirmClose(quit)) {
      return false;
    }

    return super.canClose(quit);
  }

  @Override
  protected void dispose() {
    // Stored before any component is disposed, so DividerResizeListener can restore this width in
    // the next window.
    environment.getSettings().getWindowBounds().setProjectFrameTreeWidth(splitPane.getDividerLocation());

    super.dispose();
    actionBinder.dispose();
    treeView.getComponent().updateUI();
    changesViewPanel.dispose();
    transactionManager.dispose();
    runnableManager.shutdown();
    // The same unwatch-then-dispose sequence as in setProject and closeView.
    if (changeSetHolder != null) {
      for (Iterator nodes = changeSetHolder.getRoots().iterator(); nodes.hasNext(); ) {
        environment.getRootWatcher().unwatch((Node) nodes.next(), notifier);
      }
      changeSetHolder.dispose();
      changeSetHolder = null;
    }
    notifier.stop();
    projectStatusModel.dispose();
    dockingPanel.dispose();
    commandBar.dispose();

    environment.getEventBus().removeListener(eventHandler);
  }

  @Override
  protected Dimension getPreferredSize() {
    Dimension defaultSize = getBaseSize();
    // The limit passed is three quarters of the usable screen in each direction, using integer
    // division. For example, 1920x1040 gives 1440x780.
    Rectangle bestBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    return ComponentSizing.constrain(
            defaultSize,
            new Dimension((bestBounds.width * 3) / 4, (bestBounds.height * 3) / 4)
    );
  }

  public TreeTableView getTableController() {
    return menuBuilder;
  }

  public TransactionManager getTransactionManager() {
    return transactionManager;
  }

  public CommandMenu getCommandMenu() {
    return commandMenu;
  }

  public ProjectWindow getFrameSelf() {
    return this;
  }

  public void registerAction(ActionModel action) {
    commandBar.register(action);
  }

  private void initProjectComponents() {
    // Most later components take viewState, so it is built first.
    viewState = new ViewState(statusTreeView.getView(), statusBar, viewGroup);
    viewState.setNotifier(notifier);
    actionRegistry.register(viewState.getView(WindowScope.DEFAULT.of(this)));

    changesViewPanel.setViewState(viewState);

    projectStatusModel = new ProjectStatusModel(this, this, statusTreeView, viewState, changesViewPanel, transactionManager, environment.getEventBus(), environment.getProjectRegistry(), getLicenseCheck(), getContext());
    projectStatusModel.addListener(viewState);
    // Started at once, before any project is set.
    projectStatusModel.start();

    transactionManager.setViewState(viewState);

    changeNotifier.addListener(viewState);

    viewState.addStatusHandler(new StatusBarUpdater(this, statusBar, new ItemSupplierImpl(environment.getEventBus()), viewState));
  }

  private void addDirectoriesPanel(ViewGroup viewGroup, GridConstraints layout, Container parent) {
    DockablePanel pnlDirectories = new DirectoriesDock(this);
    pnlDirectories.add("Directories", layout, parent);
    // Registers the dock under the id 'directories' with the tree as content and no extra
    // components.
    DockingUtils.addPanel(pnlDirectories, "directories", Collections.singleton(treeView.getComponent()), Collections.emptySet(), viewGroup);
  }

  private void addFilesPanel(ViewGroup viewGroup, GridConstraints layout, Container parent) {
    DockablePanel pnlFiles = new FilesDock(this);
    pnlFiles.add("Files", layout, parent);
    // The files dock also carries the search field panel.
    DockingUtils.addPanel(pnlFiles, "files", Collections.singleton(tableModel.getView()), Collections.singleton(searchField.getPanel()), viewGroup);
  }

  @Nullable
  private Task createPurchaseActionIfNeeded() {
    // Foundation is tested before Demo; any other license gets no purchase action.
    License check = environment.getLicenseCheck();

    if (check.isFoundation()) {
      return createPurchaseAction("Foundation");
    }

    if (check.isDemo()) {
      return createPurchaseAction("Demo");
    }

    return null;
  }

  @NotNull
  private Task createPurchaseAction(@NotNull String referer) {
    // The referer is appended straight onto the origin value with no separator, so a Demo license
    // yields origin "talvatraDemo".
    return BrowseUrlAction.create(Icons.getPurchase(), "Purchase", "Purchase a Professional license to get all features and support.", "http://www.vendor.example/purchase.html?origin=talvatra" + referer, "Open Browser", actionRegistry);
  }

  final License getLicenseCheck() {
    return environment.getLicenseManager().getLicense();
  }

  private boolean confirmClose(boolean quit) {
    ActionRegistry actionRegistry = this.actionRegistry;

    // with tasks still running, the user has to agree to abort them first
    if (!isIdle() && !RunnableManager.checkCredentials(quit, actionRegistry)) {
      return false;
    }

    // Without an open project nothing further is asked.
    if (project == null) {
      return true;
    }

    // The user is asked only while the license setting is enabled; quit selects the quit or the
    // close wording.
    if (environment.getSettings().getLicenseSettings().isEnabled()) {
      String title = ExitMessages.getTitle(quit);
      return Dialogs.confirm(
              title,
              ExitMessages.getMessage(quit),
              ExitMessages.getButton(quit),
              title,
              false,
              actionRegistry
      );
    }
    return true;
  }

  private void unmarkItem(ProjectUiSettings projectUiSettings) {
    statusTreeView.getSelectionModel().unmark(projectUiSettings.getFilterConfiguration());
  }

  private void markItem(ProjectUiSettings projectUiSettings) {
    statusTreeView.getSelectionModel().mark(projectUiSettings.getFilterConfiguration());
    // Marks the project's filter configuration and selects its stored file table entry.
    statusTreeView.getView().select(projectUiSettings.getMainFrameFileTable());
  }

  private ActionListener createEnterListener() {
    SmartOpenAction defaultAction = new SmartOpenAction(this, menuBuilder, menuBuilder, menuBuilder, notifier, getEditionCheck(), getContext(), environment.getCommandSettings());
    EnterKeyListener listener = new EnterKeyListener(this, defaultAction);
    return listener;
  }

  private int compareEntries(EntryPath o1, EntryPath o2) {
    if (changeSetHolder == null) {
      return EntryComparators.DEFAULT.compare(o1, o2);
    } else {
      return changeSetHolder.getLocator().compare(o1, o2);
    }
  }

  // The window as ProjectWindow, BusyAware, ItemSupplier, TaskDispatcher and Context.

  public FrameContext getController() {
    return getFrameContext();
  }

  public Credentials getSelectionModel() {
    return getCredentials();
  }

  public void openRoot(Project2 project, EntryPath root) {
    setProject(project, root);
  }

  public TreeTable getTableModel() {
    return getTreeTable();
  }

  public boolean isBusy() {
    // False before initProjectComponents has created viewState.
    return viewState != null && viewState.isBusy();
  }

  public Activity startActivity(ActionTitle title) {
    return new StatusActivity(progressMonitor, title.getText());
  }

  /**
   * Closes the open project: its roots are no longer watched, its models are disposed and the
   * views are emptied.
   */
  public void closeView() {
    if (changeSetHolder != null) {
      for (Iterator nodes = changeSetHolder.getRoots().iterator(); nodes.hasNext(); ) {
        environment.getRootWatcher().unwatch((Node) nodes.next(), notifier);
      }
      changeSetHolder.dispose();
      changeSetHolder = null;
    }
    project = null;
    changed = true;
    // The transaction manager is told there is no project.
    transactionManager.setProject(null, null);
    viewState.refreshView();
    changeNotifier.fireChanged();
    // The title is updated last, after the project has been cleared.
    updateTitle();
  }

  public ProgressMonitor getProgressListener() {
    return progressMonitor;
  }

  public CancelFlag getCancelFlag() {
    return cancelFlag;
  }

  public void beginBusy() {
    // Clears any earlier cancellation before the new busy phase starts.
    cancelFlag.reset();
    viewState.setBusy(true);
  }

  public void endBusy() {
    viewState.setBusy(false);
  }

  public ApplicationSettings getSource() {
    return environment.getApplicationSettings();
  }

  public void run(CompareSpec task, ActionTitle title) {
    TaskRunner.run(this, task, title);
  }

  public void enableOutput() {
    // Queued through Initializer.invokeLater instead of run at once; it undoes the disableTree
    // call in refresh.
    Initializer.invokeLater(outputPanelController::enableTree);
  }

  public ParentWindow getParentWindow() {
    return actionRegistry;
  }

  public AppContext getAppContext() {
    return runnableManager;
  }

  public RunnableManager getJobRunner() {
    return runnableManager;
  }

  public ResultHandler2 getResultHandler() {
    return runnableManager;
  }

  /**
   * getChangeSetHolder, getChangeSet and getWorkspace return the field itself, null included,
   * without the label test used by getActiveSession.
   */
  public ChangeSetHolder getChangeSetHolder() {
    return changeSetHolder;
  }

  public ChangeSetHolder getChangeSet() {
    return changeSetHolder;
  }

  public ChangeSetHolder getWorkspace() {
    return changeSetHolder;
  }

  public RepositoryCache getStorage() {
    return repositoryCache;
  }

  /**
   * The same runnable manager as getAppContext, getJobRunner and getResultHandler.
   */
  public AppContext getFilterSettings() {
    return runnableManager;
  }

  public Repository2 getRepositoryManager() {
    return getRepository();
  }

  public Repository2 createRepository() {
    return getRepository();
  }

  public WorkingCopyLocator getWorkingCopyLocator() {
    return requireLocator();
  }

  public WorkingCopyLocator getLocator() {
    return requireLocator();
  }

  public WorkingCopy getWorkingCopy() {
    List models = changeSetHolder != null ? changeSetHolder.getTreeModels() : Collections.emptyList();
    // Only the first tree model's repository file is used; with no tree models the result is null.
    return models.isEmpty() ? null : new WorkingCopy(((LocalTreeModel) models.get(0)).getRepositoryInfo().getFile());
  }

  public ClientContext getMergeInfo() {
    return environment.getEventBus();
  }

  public RepositoryUrl findRepositoryUrl(RepositoryUrl source) {
    return findUrl(source);
  }

  public Notifier getNotifier() {
    return notifier;
  }

  public AuthManager getChangeSetSource() {
    return getLicenseCheck();
  }

  public OperationContext2 getState() {
    return viewState;
  }

  public ActionState getSelection() {
    return viewState.getActionState();
  }

  /**
   * Reads the licence again, so a licence registered meanwhile counts; without a licence file
   * the result is "no licence".
   */
  public LicenseResult getFeatures() {
    LicenseResult result = environment.getLicenseManager().loadLicense();
    return result != null ? result : LicenseResult.noLicense();
  }
}
