/*
 * Schedules the given working-copy paths for removal with a single SVNKit remove operation, using
 * the force and delete-files options chosen by the caller. Its two status sets are shared with
 * RemoveCommandState and RemoveCommandProvider to decide when removal is offered.
 */
package talvatra;

import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnScheduleForRemoval;
import org.tmatesoft.svn.core.wc2.SvnTarget;

final class RemoveCommand
  implements Applier
{
  /**
   * Statuses for which the remove action is enabled outright.
   */
  public static final Set ALLOWED_STATUS = ConflictState.of(ConflictState.NORMAL, ConflictState.MODIFIED);
  /**
   * Unversioned or ignored nodes block removal.
   */
  public static final Set BLOCKING_STATUS = NodeFlags.of(NodeFlags.UNVERSIONED, NodeFlags.IGNORED);

  private final List targets;
  private final boolean deleteFiles;
  private final boolean force;

  public RemoveCommand(List targets, boolean deleteFiles, boolean force)
  {
    this.targets = targets;
    this.deleteFiles = deleteFiles;
    this.force = force;
  }

  public final void execute(Repository repository, Target target, ConflictListener listener, ProgressMonitor anchorRevision, CancelMonitor headers) throws SVNException
  {
    messageLogger.info("Remove '" + this.targets + "' (delete=" + this.deleteFiles + ";force=" + this.force + ")");

    SvnOperationFactory factory = repository.createOperationFactory(target.createContext(anchorRevision, headers));
    SvnScheduleForRemoval remove = factory.createScheduleForRemoval();
    remove.setForce(this.force);
    remove.setDeleteFiles(this.deleteFiles);

    for (EntryPath path : (List<EntryPath>) this.targets) {
      // Each path is reported to the listener as it is added as a target, so a failing run leaves
      // every path already reported.
      listener.onAdded(path);
      remove.addTarget(SvnTarget.fromFile(path.getFile())); }
    // All targets are removed in one run after the loop; an empty list still calls run.
    remove.run();
  }
}
