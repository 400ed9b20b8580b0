/*
 * Removes the window's current project from the project list only when answer is 4, then closes
 * the project in every case.
 */
package talvatra;

class RemoveOrKeepProjectRunnable implements Runnable
{
  final int answer;
  final ProjectOpenTask owner;

  RemoveOrKeepProjectRunnable( ProjectOpenTask owner, int answer )
  {
    this.owner = owner;
    this.answer = answer;
  }

  public void run()
  {
    if ( answer == 4 )
    {
      owner.projectList.remove( owner.window.getProject() );
    }
    owner.window.getController().closeProject();
  }
}
