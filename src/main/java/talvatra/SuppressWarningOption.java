/*
 * A dialog option whose suppress call records the working copy in the project list, so shouldWarn
 * returns false for it from then on.
 */
package talvatra;

import java.io.File;

class SuppressWarningOption implements DialogOption
{
  final File workingCopy;
  final ProjectOpenTask owner;

  SuppressWarningOption( ProjectOpenTask owner, File workingCopy )
  {
    this.owner = owner;
    this.workingCopy = workingCopy;
  }

  public String getLabel()
  {
    return "Don't warn again for this working copy";
  }

  public void suppress()
  {
    owner.projectList.markNotified( workingCopy );
  }
}
