/*
 * Closes the owner task's project via its window's controller, when posted with
 * SwingUtilities.invokeLater.
 */
package talvatra;

class CloseProjectRunnable implements Runnable
{
  final ProjectOpenTask owner;

  CloseProjectRunnable( ProjectOpenTask owner )
  {
    this.owner = owner;
  }

  public void run()
  {
    owner.window.getController().closeProject();
  }
}
