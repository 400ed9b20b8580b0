/*
 * Node operation that undoes a case change. In its per-node execute it logs, calls
 * ConflictTracker.swapWithTemp on the file and repository, and reports the file's parent to the
 * listener.
 */
package talvatra;

import java.io.IOException;
import java.util.List;

public final class UndoCaseChangeCommand extends NodeOperation
{
  public UndoCaseChangeCommand(List files)
  {
    // Hands the file list and the fixing format to NodeOperation.
    super(files, FixStrings.getFixingFormat());
  }

  @Override
  protected void execute(EntryPath file, Repository repository, Target target, ConflictListener listener, ProgressMonitor monitor, CancelMonitor cancelMonitor) throws IOException
  {
    messageLogger.log("Undoing case change of " + file);
    ConflictTracker.swapWithTemp(file, repository);
    // The parent directory is reported as changed after the swap.
    listener.onAdded(file.getParent(true));
  }
}
