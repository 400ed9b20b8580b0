/*
 * Closes the owner task's project via the window controller when posted with invokeLater.
 */
package talvatra;

class ReturnToListRunnable implements Runnable
{
  final ProjectOpenTask owner;

  ReturnToListRunnable( ProjectOpenTask owner )
  {
    this.owner = owner;
  }

  public void run()
  {
    owner.window.getController().closeProject();
  }
}
