/*
 * Runs once the scan is done: logs the file and directory counts of the workspace models and the
 * elapsed time, then posts ScanCompleteRunnable. It returns silently if another workspace has been
 * opened meanwhile.
 */
package talvatra;

final class ProjectScanRunnable implements Runnable
{
  private final ChangeSetHolder workspace;
  private final Context context;
  final TransactionManager listener;
  final TreeSelectionHandler3 callback;
  /**
   * Taken at construction, so the duration covers everything between scheduling and run().
   */
  private final long startTime;


  ProjectScanRunnable(
    final ChangeSetHolder workspace,
    final Context context,
    final TransactionManager listener,
    final TreeSelectionHandler3 callback
  )
  {
    this.workspace = workspace;
    this.context = context;
    this.listener = listener;
    this.callback = callback;
    startTime = System.currentTimeMillis();
  }

  public void run()
  {
    final double requiredSeconds = ( System.currentTimeMillis() - startTime ) / 1000.0;

    // check that new workspace did not get opened already
    final ChangeSetHolder anotherWorkspace = context.getWorkspace();
    if ( anotherWorkspace != workspace )
    {
      ProjectOpenTask.log2.warn( "Unexpected workspace root " + anotherWorkspace + " instead of " + workspace );
      return;
    }

    if ( !workspace.isOpen() )
    {
      throw new ConsistencyException( workspace.toString() );
    }

    // One-element arrays let FileCountingVisitor add to totals owned by this method.
    final int[] directories = new int[]{0};
    final int[] files = new int[]{0};

    for ( Object o : workspace.getModelRoots() )
    {
      LocalTreeModel model = (LocalTreeModel) o;
      model.visit( TreeVisitMode.DEFAULT,
        new FileCountingVisitor( this, directories, files ) );
    }

    // Rounded down to three decimals: 1000 entries in 3.0 seconds give 333333.33 after scaling,
    // 333333 after the int cast, and 333.333 as the result.
    final double entriesPerSecond = (int)( ( files[ 0 ] + directories[ 0 ] ) / requiredSeconds * 1000 ) / 1000.0;

    ProjectOpenTask.log2.info( "Scanning of " + workspace.getRoot() + " took " + requiredSeconds + " seconds. " +
      "Project has " + files[ 0 ] + " files in " + directories[ 0 ] + " directories " +
      "(" + entriesPerSecond + " entries per second)." );

    Initializer.invokeLater(
      new ScanCompleteRunnable( this )
    );
  }

}
