package talvatra;

/**
 * Generator of the context, hiding all the contexts and status classes needed.
 */
public final class WorkspaceContextFactory
  implements RepoManager
{
  private final ParentWindow parent;
  private final DisplaySettings settings;
  private final ProjectDefaults rootProvider;
  private final AuthManager filter;
  private final RepositoryAccess repository;
  private final ConnectionHandler accessor;
  private final ProjectHolder projectHolder;

  public WorkspaceContextFactory(
    final ParentWindow parent,
    final ProjectHolder projectHolder,
    final DisplaySettings settings,
    final RepositoryAccess repository,
    final ConnectionHandler accessor,
    final ProjectDefaults rootProvider,
    final AuthManager filter
  )
  {
    this.parent = parent;
    this.projectHolder = projectHolder;
    this.settings = settings;
    this.rootProvider = rootProvider;
    this.filter = filter;
    // The repository is required; the other arguments are stored as given.
    this.repository = (RepositoryAccess) Assert.notNull( repository );
    this.accessor = accessor;
  }

  /**
   * Builds a fresh task manager and factory on every call. Configuration comes from the open
   * project's settings, or else from the defaults. When neither exists, no configuration is
   * applied.
   */
  public final TaskFactory createRepository()
  {
    final TaskManager service = TaskManager.create();

    final Project2 project = projectHolder.getProject();
    if ( project != null )
    {
      project.getSettings().applyTo( service, filter.check() );
    }
    else if ( rootProvider != null )
    {
      rootProvider.getDefaults().applyTo( service, filter.check() );
    }

    // The svn client's stored credentials; registered on the service before the factory is built
    // with both. Nobody follows the progress and no tunnels are opened for these sessions.
    final StatusContext status = StatusContext.create( StatusConfig.getDefault() );
    service.add( status );

    final TaskFactory taskFactory = TaskFactory.create(
      service,
      status,
      null,
      null
    );

    return taskFactory;
  }
}
