/*
 * attach reads the action from the task manager once and installs it on the add operation. Every
 * file with inconsistent line endings in that operation then gets the same answer, whatever file
 * is passed in.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.wc2.ISvnAddParameters;
import org.tmatesoft.svn.core.wc2.SvnScheduleForAddition;

/**
 * Answers inconsistent-EOL queries of the Svn lib with a preconfigured action.
 */
public final class AddParameters implements ISvnAddParameters {

  private final ISvnAddParameters.Action action;

  public static void attach(SvnScheduleForAddition operation, TaskManager taskManager) {
    operation.setAddParameters(new AddParameters(taskManager.getAddAction()));
  }


  private AddParameters(ISvnAddParameters.Action action) {
    this.action = action;
  }


  public Action onInconsistentEOLs(final File file) {
    return action;
  }
}
