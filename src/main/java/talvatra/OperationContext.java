/*
 * Holds the services an operation needs and hands them out through getters. It also builds two
 * per-use objects: a repository session that asks for credentials in a given window, and a
 * RepositoryCache wired from the same settings, log cache and defaults. The client configuration
 * is captured once at construction. The other settings-backed getters query settings or the
 * provider on every call.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class OperationContext {
	private final ChangeFilter2 changeFilter;
	private final MergeInfoProvider mergeInfoProvider;
	private final ProjectDefaults projectDefaults;
	private final LogCache2 logCache;
	private final ApplicationSettings2 settings;
	private final ClientConfig clientConfig;
	private final EditionCheck editionCheck;
	private final AppContext appContext;
	private final MessageAreaFactory messageAreaFactory;

	public OperationContext(@NotNull ChangeFilter2 changeFilter, MergeInfoProvider mergeInfoProvider,
	                        ProjectDefaults projectDefaults, LogCache2 logCache, MessageAreaFactory messageAreaFactory,
	                        ApplicationSettings2 settings, EditionCheck editionCheck, AppContext appContext) {
		this.changeFilter = changeFilter;
		this.mergeInfoProvider = mergeInfoProvider;
		this.projectDefaults = projectDefaults;
		this.logCache = logCache;
		this.messageAreaFactory = messageAreaFactory;
		this.settings = settings;
		// Read once here, unlike getRepository and getWorkingCopy, which query settings on each
		// call.
		this.clientConfig = settings.getUiSettings();
		this.editionCheck = editionCheck;
		this.appContext = appContext;
	}

	public ClientContext getHistory() {
		// Queried from the provider on every call, not cached.
		return this.mergeInfoProvider.getMergeInfo();
	}

	public ProjectDefaults getCommitter() {
		return this.projectDefaults;
	}

	public ColumnContext getRepository() {
		return this.settings.getDateFormatter();
	}

	/**
	 * The window settings of the project (working copy) window.
	 */
	public WindowSettings getWorkingCopy() {
		return this.settings.getWindowBounds().getProjectWindow();
	}

	@NotNull
	public ChangeFilter2 getSvnClient() {
		ChangeFilter2 result = this.changeFilter;
		return result;
	}

	public ClientConfig getOptions() {
		return this.clientConfig;
	}

	public EditionCheck getCache() {
		return this.editionCheck;
	}

	public AppContext getEventBus() {
		return this.appContext;
	}

	public MessageAreaFactory getExecutor() {
		return this.messageAreaFactory;
	}

	/**
	 * A new repository session over the configured profiles and tunnels, asking for credentials
	 * in the parent window.
	 */
	public Repository2 createRepository(ParentWindow parentWindow) {
		// The credentials command is both registered with the task manager and passed to the
		// session factory, so both use the same credential source.
		TaskManager manager = TaskManager.create();
		CommandFactory credentials = CommandFactory.create(ExecutorProvider.getDefault(), changeFilter.getConfiguration(), null,
				parentWindow);
		manager.add(credentials);
		// Tunnels are built from the same configuration as the credentials.
		return TaskFactory.create(manager, credentials, null,
				new TunnelContext(changeFilter.getConfiguration(), changeFilter.getTunnelManager()));
	}

	public RepositoryCache createOperation(RepoManager repoManager) {
		// Each call builds a new cache; the repoManager is the only input that varies per call,
		// and every other part comes from this context.
		return new RepositoryCache(this.mergeInfoProvider, repoManager,
				new SingleLineFormatter(), this.settings.getDateFormatter(), this.logCache,
				this.settings.getWindowBounds(), this.projectDefaults,
				this.settings.getDateFormatSettings(), this.appContext);
	}
}
