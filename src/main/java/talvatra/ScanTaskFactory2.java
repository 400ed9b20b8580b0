/*
 * Installs a TreeSelectionHandler3 from the owner's scan context, root node and options;
 * ProjectOpenTask runs it via Initializer.invokeAndWait.
 */
package talvatra;

class ScanTaskFactory2 implements Producible
{
  final ProjectOpenTask owner;

  ScanTaskFactory2( ProjectOpenTask owner )
  {
    this.owner = owner;
  }

  public TreeSelectionHandler3 produce()
  {
    return TreeSelectionHandler3.install( owner.scanContext,
      owner.rootNode, owner.scanOptions );
  }
}
