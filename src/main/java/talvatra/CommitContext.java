/*
 * Gathers the settings, credentials and helpers a commit needs behind the editor-environment and
 * commit-context interfaces. Most getters return the constructor's values as they are, or read one
 * level into the application settings or credentials on each call. The commit settings and the
 * history source are built new on every call by combining the application's commit settings with
 * the commit-specific ones and the message source factories. The two entity caches are created
 * lazily under this object's lock and then kept for the life of the context.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CommitContext implements EditorEnvironment, CommitContextProvider
{
  private final ApplicationSettings applicationSettings;
  private final CommitSettings2 commitSettings;
  private final StatusCacheSettings statusCacheSettings;
  private final Credentials credentials;
  private final SvnSettings svnSettings;
  private final SessionOptions sessionOptions;
  private final RecursionOptions recursionOptions;
  private final DialogSettings dialogSettings;
  private final CompareSettings2 compareSettings;
  private final GeneralSettings generalSettings;
  private final SettingsSource settingsSource;
  private final Accelerators accelerators;
  private final ListenerRegistry listenerRegistry;
  private final ColumnContext columnContext;
  private final ClientConfig clientConfig;
  private final MessageSourceFactoryList sourceFactories;
  private final EditionCheck editionCheck;
  /**
   * Null until the first getPathMapper call, then reused. It is read and written only inside the
   * synchronized getter.
   */
  private EntityCache pathMapper;
  /**
   * Null until the first getMoveSourceConverter call, then reused, under the same lock as
   * pathMapper.
   */
  private EntityCache moveSourceConverter;

  public CommitContext( final ApplicationSettings applicationSettings,
                        final CommitSettings2 commitSettings,
                        final StatusCacheSettings statusCacheSettings,
                        final Credentials credentials,
                        final SvnSettings svnSettings, final SessionOptions sessionOptions,
                        final RecursionOptions recursionOptions, final DialogSettings dialogSettings,
                        final CompareSettings2 compareSettings, final GeneralSettings generalSettings,
                        final SettingsSource settingsSource, final Accelerators accelerators,
                        final ListenerRegistry listenerRegistry, final ColumnContext columnContext,
                        final ClientConfig clientConfig, final MessageSourceFactoryList sourceFactories,
                        final EditionCheck editionCheck )
  {

    this.applicationSettings = applicationSettings;
    this.commitSettings = commitSettings;
    this.statusCacheSettings = statusCacheSettings;
    this.credentials = credentials;
    this.svnSettings = svnSettings;
    this.sessionOptions = sessionOptions;
    this.recursionOptions = recursionOptions;
    this.dialogSettings = dialogSettings;
    this.compareSettings = compareSettings;
    this.generalSettings = generalSettings;
    this.settingsSource = settingsSource;
    this.accelerators = accelerators;
    this.listenerRegistry = listenerRegistry;
    this.columnContext = columnContext;
    this.clientConfig = clientConfig;
    this.sourceFactories = sourceFactories;
    this.editionCheck = editionCheck;
  }

  @NotNull
  public WorkingCopySettings getWorkingCopySettings()
  {
    WorkingCopySettings settings = applicationSettings.getActionSettings()
        .getWorkingCopySettings();
    return settings;
  }

  @NotNull
  public CommitSettings getCommitSettings()
  {
    // Each call returns a new ComposedSettings, so two calls do not share the wrapper object
    // itself.
    ComposedSettings composed = new ComposedSettings(
        applicationSettings.getActionSettings().getCommitSettings(), commitSettings,
        sourceFactories );
    return composed;
  }

  @NotNull
  public SmartMoveOptions getSmartMoveOptions()
  {
    // Builds a new options object from the text file settings on every call, with a null progress
    // argument.
    DefaultSmartMoveOptions options = applicationSettings.getTextFileSettings().createOptions( ( OperationProgress ) null );
    return options;
  }

  @NotNull
  public StatusCacheSettings getStatusCacheSettings()
  {
    StatusCacheSettings statusCacheSettings1 = statusCacheSettings;
    return statusCacheSettings1;
  }

  @NotNull
  public DialogContext getDialogContext()
  {
    // The context serves as its own DialogContext, which it can do because CommitContextProvider
    // extends that interface.
    return this;
  }

  public Credentials getCredentials()
  {
    return credentials;
  }

  public SvnSettings getSvnSettings()
  {
    return svnSettings;
  }

  public TextFileSettings getTextFileSettings()
  {
    return applicationSettings.getTextFileSettings();
  }

  public CompareSettings2 getCompareSettings()
  {
    return compareSettings;
  }

  @NotNull
  public Accelerator getAccelerator()
  {
    Accelerator accelerator = accelerators.mainFrame();
    return accelerator;
  }

  public HistorySource getSource()
  {
    // Builds the same combination as getCommitSettings, again as a new instance on each call, this
    // time typed as the history source.
    return new ComposedSettings(
        applicationSettings.getActionSettings().getCommitSettings(), commitSettings,
        sourceFactories );
  }

  @Nullable
  public ProxySettings getProxySettings()
  {
    ProxyInfo proxyInfo = sessionOptions.getProxyInfo();
    // With no proxy info the result is null, not a wrapper around null.
    return proxyInfo != null ? new DefaultProxySettings( proxyInfo ) : null;
  }

  public RecursionOptions getOptions2()
  {
    return recursionOptions;
  }

  public DialogSettings getDialogSettings()
  {
    return dialogSettings;
  }

  public ListenerRegistry getListenerRegistry()
  {
    return listenerRegistry;
  }

  @NotNull
  public SettingsSource getSettingsSource()
  {
    SettingsSource settingsSource1 = settingsSource;
    return settingsSource1;
  }

  public GeneralSettings getGeneralSettings()
  {
    return generalSettings;
  }

  public int getTimeout()
  {
    // Read through the credentials' connection on each call, not captured at construction.
    return credentials.getConnection().getTimeout();
  }

  public ClientInfo getClientInfo()
  {
    return credentials.getConnection().getClientInfo();
  }

  public Accelerators getAccelerators()
  {
    return accelerators;
  }

  @NotNull
  public ClientConfig getClientConfig()
  {
    ClientConfig clientConfig1 = clientConfig;
    return clientConfig1;
  }

  public EditionCheck getEditionCheck()
  {
    return editionCheck;
  }

  /**
   * Commits look up no items in their messages.
   */
  public ItemLookup getFilter()
  {
    // Null is returned on purpose here, so callers must accept a missing item lookup.
    return null;
  }

  @NotNull
  public EditorEnvironment getContext()
  {
    // Returns itself, because the context is also its own editor environment.
    return this ;
  }

  /**
   * Plug-in API paths for entry paths, one per path for the life of this context.
   */
  public synchronized EntityCache getPathMapper()
  {
    // Creating the cache inside the synchronized method keeps two threads from each building one,
    // so every caller shares a single mapper.
    if ( pathMapper == null ) pathMapper = new EntityCache( new PathMapper() );
    return pathMapper;
  }

  /**
   * Plug-in API move sources for MoveLinks, one per link for the life of this context.
   */
  public synchronized EntityCache getMoveSourceConverter()
  {
    // The converter is built with this context as its argument.
    if ( moveSourceConverter == null ) moveSourceConverter = new EntityCache( new MoveSourceConverter( this ) );
    return moveSourceConverter;
  }

  public CommitWizardSettings getUiState()
  {
    // Read from the dialog settings on each call rather than held in a field here.
    return dialogSettings.getCommitWizard();
  }
}
