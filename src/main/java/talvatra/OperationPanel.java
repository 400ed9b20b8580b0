/*
 * Hosts the window that runs server-side repository operations, shows their progress in a tree and
 * offers to close itself after a successful run. runOperationWith moves work onto the event
 * dispatch thread and then hands an OperationRunnable to the application context. Each such
 * runnable, and each ActionRunnable from runJob, brackets its work with startTask and finishTask.
 * Those two share pendingCount and activeTasks under locks, and they drive the busy indicator, the
 * succeeded flag and the countdown timer. createTree must run before onAttach, and onAttach before
 * createMenuBar and createToolBarPanel, because each later step uses the tree, controls, view
 * controller or output panel that the earlier ones build.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreeCellRenderer;

import org.tmatesoft.svn.core.SVNException;

final class OperationPanel extends ActionContext
implements OperationHost, ChangeSetProvider, RepositoryProvider, JobExecutor {
  /**
   * Shared logger; OperationRunnable also logs listener errors through it.
   */
  static final Logger log = LoggerFactory.getLogger("talvatra.server");

  private TransferStatusPanel transferPanel;
  private final ServerContext serverContext;

  ModelTree tree;
  private TreeModelImpl treeModel;
  private final LogContext logContext;
  private final OutputActions outputActions;
  private OutputPanel outputPanel;
  private final Accelerators accelerators;
  private final MergeInfoProvider mergeInfoProvider;
  private final FormatterSource formatterSource;
  private final Refresher refresher;

  private ViewController viewController;

  private final MenuItemSource menuSource;
  private RepoManager repoManager;
  private final LogSession logSession;
  private final Credentials credentials;
  JCheckBox confirmCheckBox;
  private final AppContext appContext;
  final ViewState viewState;

  final OperationControls controls = new OperationControls();
  /**
   * Maps each tracked ProgressHandle to its CancelToken. The map is handed to OutputPanel, and
   * startTask and finishTask guard it by synchronizing on the map itself.
   */
  final Map activeTasks = new HashMap();
  /**
   * Counts tasks that have started and not yet finished, including ActionRunnable jobs, which have
   * no handle and so no map entry.
   */
  private int pendingCount;

  /**
   * Set to true when a busy period begins. Each OperationRunnable ANDs its own outcome into it, so
   * one failure makes the whole period unsuccessful.
   */
  boolean succeeded;
  /**
   * Cleared by stopCountdown, and nothing in this class sets it back to true. Once it is false,
   * finishing tasks no longer start the timer, and a pending tick just stops it.
   */
  boolean countdownActive = true;
  /**
   * Seconds left. The listener decrements before it shows the value, so starting from 6 the
   * checkbox shows 5, 4, 3, 2, 1 and the window closes on the sixth tick.
   */
  int countdownSeconds = 6;
  /**
   * Fires every 1000 ms into CountdownListener once finishTask starts it.
   */
  final Timer countdownTimer;

  private BusyIndicator busyIndicator;

  /**
   * Builds a task factory from a fresh TaskManager. The settings, when given, are applied first.
   * Then a command factory built on the server's client factory is added, and the two are combined
   * with the transfer display and a tunnel context. A null result throws IllegalStateException.
   */
  public static TaskFactory createTaskFactory(final ApplicationSettings settings,
      final TransferDisplay transferPanel,
      final ServerContext serverContext,
      final ParentWindow parent)
  {
    final TaskManager processor = TaskManager.create();
    if (settings != null) {
      // Operations of the command server run with the settings as on the server side.
      settings.applyTo(processor, true);
    }
    final CommandFactory factory =
        CommandFactory.create(ExecutorProvider.getDefault(),
            serverContext.getClientFactory(), null, parent);
    processor.add(factory);

    final TaskFactory taskFactory = TaskFactory.create(
        processor,
        factory,
        transferPanel,
        new TunnelContext(serverContext.getClientFactory(),
            serverContext.getEnvironmentFrame()));
    if (taskFactory == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return taskFactory;
  }

  /**
   * Throws IllegalArgumentException when credentials or serverContext is null. logContext is
   * dereferenced without a check, so it must not be null either.
   */
  public OperationPanel(final LogContext logContext,
      final AppContext appContext,
      final MergeInfoProvider mergeInfoProvider,
      final FormatterSource formatterSource,
      final Credentials credentials,
      final ServerContext serverContext,
      final Refresher refresher,
      final MessageAreaFactory messageAreaFactory,
      final DialogPresenter dialogPresenter)
  {
    super(null, dialogPresenter);
    if (credentials == null) {
      throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
    }
    if (serverContext == null) {
      throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
    }
    this.logContext = logContext;
    this.mergeInfoProvider = mergeInfoProvider;
    this.formatterSource = formatterSource;
    this.refresher = refresher;
    final LogSettings settings = serverContext.getLogSettings();

    viewState = serverContext.getViewState();

    this.credentials = credentials;
    this.serverContext = serverContext;

    this.appContext = appContext;

    outputActions = logContext.getCommandRunner().getOutputActions();

    accelerators = logContext.getAccelerators();
    menuSource = serverContext.getCommandRunner();

    // The repo manager calls back into this panel's createRepository, so each request gets a new
    // task factory built with the server's cache settings.
    repoManager = new OperationProvider(this, serverContext);

    final RepositoryCache repositoryCache = new RepositoryCache(mergeInfoProvider,
        repoManager,
        formatterSource,
        serverContext.getRepository().getDateFormatter(),
        serverContext.getFileSystem(),
        serverContext.getRepository().getWindowBounds(),
        serverContext.getStatusService(),
        serverContext.getRepository().getDateFormatSettings(),
        appContext);
    logSession = LogSession.createFromContext(mergeInfoProvider,
        settings,
        this,
        new LogNodeFactory(),
        logContext,
        repositoryCache,
        credentials,
        appContext,
        this,
        messageAreaFactory);
    // The timer is created stopped. Swing timers fire on the event dispatch thread, so the
    // listener can change the checkbox directly.
    countdownTimer = new Timer(1000, new CountdownListener(this));
  }

  @Override
  protected JComponent createTree(final Container parent) {
    final JComponent treePanel = ComponentFactory.createPanel(parent);

    final TreeView treeView = new TreeView();
    treeModel = new TreeModelImpl(treeView);
    treeView.setModel(treeModel);

    tree = new ModelTree(treeView);
    tree.setLargeModel(true);
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    final TreeCellRenderer cellRenderer = new OperationCellRenderer();
    tree.setCellRenderer(cellRenderer);
    tree.initialize();

    final JScrollPane scrollPane = new TreeScrollPane(tree, treePanel);
    ComponentSizing.setPreferredSize(scrollPane, new Dimension(400, 200));
    if (Platform.isMac()) {
      scrollPane.setBorder(null);
    }

    final JComponent controlPanel = controls.createPanel(treePanel);
    // Must be set before setCountdownEnabled, which ticks or clears this box from the saved
    // close-on-success setting.
    confirmCheckBox = controls.getCloseCheckBox();
    setCountdownEnabled(serverContext.getCacheSettings().isCloseOnSuccess());
    transferPanel = controls.getTransferPanel();

    // set up a viewController
    viewController = new ViewController(treeModel,
        logContext,
        repoManager,
        this,
        mergeInfoProvider,
        formatterSource,
        this,
        this,
        null,
        serverContext.getTimerService());
    // startTask and finishTask use this indicator, so no task may start before createTree has run.
    busyIndicator = viewController.getBusyIndicator();

    // closes the countdown if the user selects something in the Output
    tree.addTreeSelectionListener(new TreeSelectionHandler2(this));
    createLayout(treePanel, scrollPane, controlPanel);
    if (treePanel == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return treePanel;
  }

  /**
   * Grid of one filling column and three rows: a filling row, a gap row and a plain row. The
   * scroll pane is added at 0,0 and the control panel at 2,0.
   */
  private void createLayout(final JComponent component,
      final JScrollPane scrollPane,
      final JComponent controlPanel) {
    final GridLayoutBuilder layoutBuilder = new GridLayoutBuilder(component);
    layoutBuilder.addFillColumn();
    layoutBuilder.addFillRow();
    layoutBuilder.addGapRow();
    layoutBuilder.addRow();
    layoutBuilder.add(scrollPane, 0, 0);
    layoutBuilder.add(controlPanel, 2, 0);
  }

  @Override
  protected void onAttach() {
    outputPanel = new OutputPanel(viewController,
        getFrame(),
        outputActions,
        accelerators.serverOutput(),
        menuSource,
        logSession,
        credentials,
        activeTasks,
        appContext,
        getParentWindow());
    outputPanel.activate();
    final JPopupMenu popupMenu = outputPanel.createContextMenu();
    tree.setPopupProvider(PopupSupport.of(popupMenu));
  }

  @Override
  protected JMenuBar createMenuBar() {
    // Depends on onAttach having created the output panel. A null bar throws
    // IllegalStateException.
    final JMenuBar result = outputPanel.createMenuBar(getFrame());
    if (result == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return result;
  }

  @Override
  protected JComponent createToolBarPanel(final Container parent) {
    return outputPanel.createToolBar(parent);
  }

  public void runOperation(final Applier applier, final Callback request) {
    runOperationWith(applier, request,
        createRepository(serverContext.getCacheProvider(), getParentWindow()));
  }

  /**
   * Runs the operation like a command of the server, with a new repository.
   */
  public void run(final CompareSpec operation, final ActionTitle title) {
    log.info("Command: " + title);
    runOperation(operation, new CommandCallback(null));
  }

  /**
   * A new repository with the server's settings.
   */
  public Repository2 createRepository() {
    return createRepository(serverContext.getCacheProvider(), getParentWindow());
  }

  public ChangeSetHolder getChangeSetHolder() {
    return null;
  }

  /**
   * Rejects a null job, then queues it on the application context wrapped in an ActionRunnable,
   * which counts it as a busy task.
   */
  public void runJob(final Job job) {
    if (job == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    appContext.execute(new ActionRunnable(this, job));
  }

  /**
   * Returns a fresh task factory built the same way as createRepository, but it reads the transfer
   * display through its getter.
   */
  public TaskHandle getTaskState() {
    return createTaskFactory(
        serverContext.getCacheProvider(),
        getTransferDisplay(),
        serverContext, getParentWindow());
  }

  @Override
  public boolean switchPage(final boolean forward) {
    // The refresher runs only when the base class reports that the page actually changed.
    final boolean switchSuccessful =
        super.switchPage(forward);
    if (switchSuccessful) {
      refresher.refresh();
    }
    return switchSuccessful;
  }

  @Override
  protected void onDetach() {
    outputPanel.deactivate();
    final CacheSettings options = serverContext.getCacheSettings();
    options.setCloseOnSuccess(confirmCheckBox.isSelected());
    super.onDetach();
  }

  @Override
  protected void setParent(ParentWindow parent) {
    if (parent != null) {
      parent = viewController.adjustParent(parent);
    }
    super.setParent(parent);
  }

  /**
   * Starting the progress opens the panel's window, unless it is open already.
   */
  public Progress getProgress() {
    return new PanelProgress(this);
  }

  /**
   * Only ticks or clears the box. The countdown itself starts in finishTask and reads the box when
   * it reaches zero.
   */
  public void setCountdownEnabled(final boolean enabled) {
    confirmCheckBox.setSelected(enabled);
  }

  public TransferDisplay getTransferDisplay() {
    return transferPanel;
  }

  /**
   * Processes the given applier. If the current thread is not the
   * Swing event dispatching thread, then the invocation is transferred
   * to the event dispatching thread.
   *
   * @param applier the Applier that handles the invocation.
   * @param request the Callback holding the details about the actual request.
   * @param repository the repository the operation works on.
   */
  public void runOperationWith(final Applier applier, final Callback request, final Repository2 repository) {
    // When called off the event thread, the call is re-posted through DeferredRunnable2, which
    // calls runOperation once it is on that thread.
    if (!SwingUtilities.isEventDispatchThread()) {
      Initializer.invokeLater(new DeferredRunnable2(this, applier, request));
      return;
    }

    final LocalPathResolver pathResolver = new LocalPathResolver();
    final Runnable runnable = new OperationRunnable(this,
        request,
        repository,
        pathResolver,
        applier
    );
    appContext.execute(runnable);
    viewController.refresh();
  }

  /**
   * The returned TaskFactory serves as the Repository2. A null factory throws
   * IllegalStateException.
   */
  public Repository2 createRepository(final ApplicationSettings settings,
      final ParentWindow parentWindow) {
    final TaskFactory result = createTaskFactory(settings,
        transferPanel,
        serverContext,
        parentWindow);
    if (result == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return result;
  }

  /**
   * Each handle is bound to the tree model and to the request. Its ProgressListener refers back to
   * this panel.
   */
  public ProgressHandle createProgressHandle(final Callback request) {
    final ProgressHandle progressHandle =
        ProgressFactory.create(treeModel,
            request,
            new ProgressListener(this));
    return progressHandle;
  }

  /**
   * Ends the countdown: the timer stops, and the box is disabled and shows its close-on-success
   * text.
   */
  final void stopCountdown() {
    countdownTimer.stop();
    confirmCheckBox.setEnabled(false);
    confirmCheckBox.setText(CloseTexts.closeOnSuccessText());
    countdownActive = false;
  }

  // the busy state starts with the first running task and ends with the last one
  synchronized void startTask(final ProgressHandle handle, final CancelToken token) {
    // Locks the panel and then the map, in the same order as finishTask, so the counter and the
    // map always change together.
    synchronized (activeTasks) {
      if (pendingCount == 0) {
        busyIndicator.setBusy(true);
        // A new busy period starts out as successful; any failing operation clears the flag.
        succeeded = true;
      }
      // Jobs from ActionRunnable pass null here, so they are only counted.
      if (handle != null) {
        activeTasks.put(handle, token);
      }
      pendingCount++;
    }
  }

  synchronized void finishTask(final ProgressHandle handle) {
    synchronized (activeTasks) {
      if (handle != null) {
        // Fails the assertion if the handle was never registered or was already removed.
        Assert.isTrue(activeTasks.remove(handle) != null);
      }
      pendingCount--;
      // Only the last finishing task goes on to reset the display.
      if (pendingCount > 0) {
        return;
      }
    }
    // This reset runs outside the map lock, but still under the method's lock on the panel.
    busyIndicator.setBusy(false);
    transferPanel.reset();
    controls.setStatus("");
    outputPanel.getModel().setAvailable(true);
    // A busy period that succeeded starts the countdown, which closes the window if the box is ticked.
    if (succeeded && countdownActive) {
      countdownTimer.start();
    }
  }

  /**
   * Calls finished on each listener in list order. An SVNException from one listener stops the
   * rest and reaches the caller. Every element must be an OperationListener.
   */
  static void notifyListeners(final List listeners,
      final ConflictRegistry registry,
      final ResultContext contextBase)
  throws SVNException {
    for (Iterator it = listeners.iterator(); it.hasNext();) {
      final OperationListener listener = (OperationListener) it.next();
      listener.finished(registry, contextBase);
    }
  }
}
