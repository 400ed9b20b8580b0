/*
 * Adapts a server context into the many environment interfaces that the command layer needs,
 * mostly by forwarding getters to the session source or to one shared OperationFactoryImpl.
 * Commands run by wrapping an applier in a CommandRunnable and posting it through
 * Initializer.invokeLater, so panels are created later on that queue. A ServerDialogDisplayer
 * wraps the construction callback and serves as the parent window. The raw callback is kept as the
 * default command listener.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

public final class SvnEnvironment implements Environment, FormatterSource, MergeInfoProvider, ChangeSetContext, SessionEnvironment,
                                             RepoManager, TaskRequester, PathSelection, FetchOptions {
  private final EditionCheck environment;
  private final ParentWindow options;
  private final OperationFactoryImpl operationFactory;
  private final FileSet urlResolverSource;
  /**
   * repositoryRoot, sessionSource and callbacks are package-visible because CommandRunnable reads
   * them when it builds its panel.
   */
  final ApplicationSettings repositoryRoot;
  final ServerContext sessionSource;
  private final RunnableManager adapter;
  private final LocalPathResolver settings;
  final ServerDialogDisplayer callbacks;
  private final Callback commandCallback;

  public SvnEnvironment(LocalPathResolver settings, FileSet urlResolverSource, ApplicationSettings root,
                        Callback callback, ServerContext ctx) {
    this.settings = settings;
    this.urlResolverSource = urlResolverSource;
    repositoryRoot = root;
    sessionSource = ctx;
    environment = ctx.getTimerService();
    // The adapter is built from this environment and is what getCacheContext returns.
    adapter = RunnableManager.create(this);
    Diagnostics.log("SuServerEnvironment also contains an allSS");
    // This single factory backs getOperationFactory, getRecursionOptions, getUpdateContext and
    // getLogContext, and it is handed to every RepositoryCache this environment creates.
    operationFactory = new OperationFactoryImpl(new WorkspaceWrapper(root), ctx.getRepository(), ctx.getEnvironment(),
                                                ctx.getConfigurator(), ctx.getStatusCache().getProjectDefaults(), ctx.getStatusListener(),
                                                ctx.getUpdater(), ctx.getClock(), ctx.getTimer());
    options = ctx.getLogger().getParentWindow();
    callbacks = new ServerDialogDisplayer(callback);
    commandCallback = callback;
  }

  /**
   * Returns null when resolution throws an SVNException; the ignore rules are released in finally
   * on every path.
   */
  public RepositoryUrl findRepositoryUrl(RepositoryUrl url) {
    IgnoreRules ignoreRules = IgnoreRules.create();
    try {
      return FileSet.resolveUrl(urlResolverSource, url, ignoreRules);
    } catch (SVNException e) {
      return null;
    } finally {
      ignoreRules.release();
    }
  }

  public ClientContext getMergeInfo() {
    return sessionSource.getMergeInfo();
  }

  public ChangeSetHolder getChangeSets() {
    return null;
  }

  public TextFormatter getFormatter() {
    return new SingleLineFormatter();
  }

  public void schedule(Runnable task) {
    sessionSource.getApplication().start();
  }

  public void unschedule(Runnable task) {
    sessionSource.getApplication().stop();
  }

  public void flush() {
  }

  @NotNull
  public Repository2 createRepository() {
    TaskFactory factory = OperationPanel.createTaskFactory(repositoryRoot, null, sessionSource, callbacks);
    if (factory == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return factory;
  }

  public Repository2 getTaskSource() {
    return OperationPanel.createTaskFactory(repositoryRoot, null, sessionSource, callbacks);
  }

  /**
   * Runs the operation of the command this environment was made for.
   */
  public void run(CompareSpec operation, ActionTitle title) {
    // A CompareSpec is accepted as an Applier here, so it takes the titled runCommand path with
    // the default callback.
    runCommand(operation, title);
  }

  public void runCommand(Applier operations, ActionTitle title) {
    // The command is only logged and queued here; the panel and the operation run later, when the
    // queued runnable executes.
    Diagnostics.log("Command: " + title);
    Initializer.invokeLater(new CommandRunnable(this, operations, commandCallback, title));
  }

  public void runCommand(Applier operations, Callback callback) {
    // The caller's callback replaces the default one, and the null title leaves the panel
    // untitled.
    Initializer.invokeLater(new CommandRunnable(this, operations, callback, null));
  }

  public OperationFactory getOperationFactory() {
    return operationFactory;
  }

  public RecursionOptionsProvider getRecursionOptions() {
    return operationFactory;
  }

  public UpdateContext getUpdateContext() {
    return operationFactory;
  }

  public CacheContext getCacheContext() {
    return adapter;
  }

  public Logger2 getLogger() {
    return sessionSource.getLogger();
  }

  public FilterSource getFilterSource() {
    return sessionSource.getClock();
  }

  public LogSettings getSessionSource() {
    return sessionSource.getLogSettings();
  }

  public LogContext getLogContext() {
    return operationFactory;
  }

  public Credentials getCredentials() {
    // Creates a new credentials object for the logger's parent window on every call;
    // getCommitContextProvider calls this again.
    return ScreenSizedDialog.create(options);
  }

  public ApplicationContext getApplicationContext() {
    return sessionSource.getApplicationContext();
  }

  public WorkingCopyLocator getWorkingCopyLocator() {
    return settings;
  }

  public AppContext getAppContext() {
    return sessionSource.getSettings();
  }

  public ParentWindow getParentWindow() {
    // The parent window is the callback-wrapping displayer, not the logger's window held in
    // options.
    return callbacks;
  }

  public EditionCheck getEditionCheck() {
    return environment;
  }

  public CheckoutSettingsHolder getCheckoutSettingsHolder() {
    return sessionSource.getStatusServiceRef();
  }

  public ProjectContext getProjectContext() {
    return sessionSource.getStatusCache();
  }

  public ProjectList getProjectList() {
    return sessionSource.getPreferences();
  }

  public MessageAreaFactory getMessageAreaFactory() {
    return sessionSource.getNotifier();
  }

  /**
   * Builds a new RepositoryCache on each call; this environment fills two of its slots next to the
   * given repo manager.
   */
  public RepositoryCache createRepositoryCache(RepoManager repoManager) {
    ApplicationSettings2 settings = sessionSource.getRepository();
    return new RepositoryCache(this, repoManager, this, settings.getDateFormatter(), sessionSource.getFileSystem(), settings.getWindowBounds(),
                               operationFactory, settings.getDateFormatSettings(), getAppContext());
  }

  /**
   * Builds a new commit context on each call, mostly from the repository's action settings and the
   * session's services.
   */
  public CommitContextProvider getCommitContextProvider() {
    ApplicationSettings2 settings = sessionSource.getRepository();
    return new CommitContext(repositoryRoot, settings.getActionSettings().getCommitSettings(),
                             settings.getActionSettings().getStatusCacheSettings(), getCredentials(),
                             settings.getDefaultViewSettings(), new SystemProxyOptions(), settings.getUiSettings(),
                             settings.getWindowBounds(), settings.getActionSettings().getCompareSettings(),
                             settings.getActionSettings().getFileSettings(), sessionSource.getEnvironment(), sessionSource.getConfigurator(),
                             sessionSource.getStatusListener(), settings.getDateFormatter(), settings.getUiSettings(),
                             sessionSource.getUpdater(), environment);
  }

  /**
   * Logs at error level, then shows an error dialog; for operation "Update" the title reads
   * "TalvaTra - Update" and the detail holds the described exception.
   */
  public void reportFailure(String operation, SVNException e, Logger g, ParentWindow d) {
    ErrorLog.record(e, g, LogLevel.ERROR);
    Dialogs.showError("TalvaTra - " + operation, "Processing the command failed.", "Details: " + SvnErrorMessages.describe(e), false, d);
  }

  /**
   * Each call creates a fresh context from a new default instance.
   */
  public OperationContext getOperationContext() {
    return sessionSource.createContext(Defaults.INSTANCE.create());
  }
}
