/*
 * Copies or moves one working-copy entry to a destination path through SVNKit's operation factory.
 * execute first schedules the destination's parent for addition when that parent maps to
 * unversioned. It then configures one SvnCopy whose checks depend on whether the destination
 * already exists on disk, reports both paths to the conflict listener, and runs the copy.
 */
package talvatra;

import java.util.Collections;
import java.util.Set;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnCopy;
import org.tmatesoft.svn.core.wc2.SvnCopySource;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnScheduleForAddition;
import org.tmatesoft.svn.core.wc2.SvnTarget;

final class CopyFileOperation implements Applier {

  /**
   * RenameAction and RenameCommand test selections against this set before offering a rename.
   */
  public static final Set statusFilter = ConflictState.ALL;

  private final EntryPath source;
  private final EntryPath destination;
  private final boolean move;

  public CopyFileOperation(final EntryPath source, final EntryPath destination, boolean move) {
    this.source = source;
    this.destination = destination;
    this.move = move;
  }

  @SuppressWarnings({"ConstantConditions"})
  public void execute(Repository repository, Target target, ConflictListener conflictListener, ProgressMonitor progressMonitor, CancelMonitor cancelMonitor) throws SVNException {
    messageLogger.info("Copy " + this.source + " to " + this.destination + " (move = " + this.move + ")");

    SvnOperationFactory operationFactory = repository.createOperationFactory(target.createContext(progressMonitor, cancelMonitor));

    //schedule parent directory if it is not versioned
    EntryPath destinationParent = this.destination.getParent(true);
    NodeFlags destinationParentFlag = EntryStateMapper.map(destinationParent, repository);
    if (destinationParentFlag == NodeFlags.UNVERSIONED) {
      SvnScheduleForAddition schedule = operationFactory.createScheduleForAddition();
      schedule.addTarget(SvnTarget.fromFile(destinationParent.getFile()));
      // Empty depth adds only the parent directory itself, not its contents; setAddParents also
      // schedules any unversioned ancestors above it.
      schedule.setDepth(SVNDepth.EMPTY);
      schedule.setAddParents(true);
      schedule.run();
    }

    boolean destinationExists = FileUtils.exists(this.destination.getFile(), true);

    SvnCopy copy = operationFactory.createCopy();
    copy.setSingleTarget(SvnTarget.fromFile(this.destination.getFile()));
    copy.setMove(this.move);
    // The copy creates no parents; the direct parent was already handled by the scheduling step
    // above.
    copy.setMakeParents(false);
    // With an existing destination the copy is virtual, recording history for a file already in
    // place, and the existence check is off. Without one, a destination that appears before the
    // run makes the copy fail.
    copy.setFailWhenDstExists(!destinationExists);
    copy.setVirtual(destinationExists);

    SvnCopySource[] sources = CopySourceUtil.toArray(Collections.singleton(this.source));
    for (SvnCopySource copySource : sources) {
      copy.addCopySource(copySource);
    }

    // Both paths are reported with empty depth before the copy runs, not after.
    conflictListener.onEvent(source, DepthSetting.EMPTY);
    conflictListener.onEvent(destination, DepthSetting.EMPTY);
    copy.run();

  }

}
