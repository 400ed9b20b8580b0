package talvatra;

import java.awt.Window;
import java.awt.event.WindowEvent;

/**
 * Project action which is disabled when no project is available
 * (except on macOS).
 */
public final class ProjectActionBase
  extends OperationBase
{
  private final ProjectWindow projectBase;
  private final ProjectHolder projectProvider;

  public ProjectActionBase(
    final OperationContext2 context,
    final ProjectWindow projectBase,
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
  protected boolean canPerform( final OperationContext2 operationContext )
  {
    if ( !super.canPerform( operationContext ) )
    {
      return false;
    }

    // on macOS the action stays enabled even without an open project
    return Platform.isMac() || projectProvider.getProject() != null;
  }

  /**
   * On macOS this closes the whole window; elsewhere it closes only the project.
   */
  protected void perform( final Object context )
  {
    if ( Platform.isMac() )
    {
      final Window window = projectBase.getContext().getParentWindow().getWindow();
      window.dispatchEvent( new WindowEvent( window, WindowEvent.WINDOW_CLOSING ) );
    }
    else
    {
      projectBase.getController().closeProject();
    }
  }
}
