/*
 * Marks the node's directory as copied. It runs an SVNKit copy in disjoint mode with the directory
 * as the single target, through an operation factory built from the target's context and the given
 * monitors.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnCopy;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

final class MarkAsCopiedCommand
  implements Applier
{
  private final EntryPath node;

  public MarkAsCopiedCommand(EntryPath entry)
  {
    this.node = entry;
  }

  public void execute(Repository repository, Target target, ConflictListener listener, ProgressMonitor monitor, CancelMonitor cancelMonitor) throws SVNException
  {
    File file = this.node.getFile();
    messageLogger.log("Marking as copied " + file);

    SvnOperationFactory factory = repository.createOperationFactory(target.createContext(monitor, cancelMonitor));
    SvnCopy copy = factory.createCopy();
    copy.setSingleTarget(SvnTarget.fromFile(file));
    copy.setDisjoint(true);
    copy.run();

    // Reached only when run returns; an SVNException from run propagates and skips the
    // notification.
    listener.onAdded(this.node);
  }
}
