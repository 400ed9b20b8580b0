package talvatra;

/**
 * Simple holder of a single settings object.
 */
public final class WorkspaceWrapper
  implements ItemSupplier
{
  /**
   * Set once in the constructor and returned unchanged by getSource.
   */
  private final ApplicationSettings workspace;

  public WorkspaceWrapper( final ApplicationSettings workspace )
  {
    this.workspace = workspace;
  }

  public final ApplicationSettings getSource()
  {
    return workspace;
  }
}
