package talvatra;

/**
 * Project action which is disabled when no project is available
 * (except on macOS).
 */
public final class ProjectActionBase
  extends OperationBase
{
  private final ModelTree projectBase;
  private final ProjectHolder projectProvider;

  public ProjectActionBase(
    final OperationContext2 context,
    final ModelTree projectBase,
    final ProjectHolder projectProvider
  )
  {
    super( context );
    this.projectBase = projectBase;
    this.projectProvider = projectProvider;

    // The action registers itself with the context during construction.
    context.register( this );
  }

  @Override
  protected boolean accepts( final OperationContext2 operationContext )
  {
    if ( !super.accepts( operationContext ) )
    {
      return false;
    }

    // on macOS the action stays enabled even without an open project
    return Platform.isMac() || projectProvider.getProject() != null;
  }

  /**
   * On macOS this closes the whole window; elsewhere it closes only the project.
   */
  protected void perform( final OperationContext2 context )
  {
    if ( Platform.isMac() )
    {
      projectBase.closeWindow();
    }
    else
    {
      projectBase.getFrameContext().closeProject();
    }
  }
}
