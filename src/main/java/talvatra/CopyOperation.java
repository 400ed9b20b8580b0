/*
 * Copies or moves a collection of working-copy entries into one destination through SVNKit.
 * execute schedules the destination's parent for addition when the destination itself maps to
 * unversioned. It then builds a single SvnCopy with every source added and reports each source and
 * the destination to the conflict listener as added. Only after that does it run the copy.
 */
package talvatra;

import java.util.Collection;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnCopy;
import org.tmatesoft.svn.core.wc2.SvnCopySource;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnScheduleForAddition;
import org.tmatesoft.svn.core.wc2.SvnTarget;

public final class CopyOperation implements Applier {

  private final Collection sources;
  private final EntryPath destination;
  private final boolean move;


  public CopyOperation(final Collection sources, final EntryPath destination, boolean move) {
    this.sources = sources;
    this.destination = destination;
    this.move = move;
  }

  public void execute(Repository repository, Target target, ConflictListener conflictListener, ProgressMonitor progressMonitor, CancelMonitor cancelMonitor) throws SVNException {

    messageLogger.info("Copy " + this.sources + " to " + this.destination + " (move=" + this.move + ")");

    SvnOperationFactory operationFactory = repository.createOperationFactory(target.createContext(progressMonitor, cancelMonitor));

    //schedule the parent directory if the destination is not versioned
    if (EntryStateMapper.map(this.destination, repository) == NodeFlags.UNVERSIONED) {
      // The state tested is the destination's own, while the path scheduled here is its parent, at
      // empty depth with ancestors added as needed.
      EntryPath parentUnversionedSourceDir = this.destination.getParent(true);
      SvnScheduleForAddition schedule = operationFactory.createScheduleForAddition();
      schedule.addTarget(SvnTarget.fromFile(parentUnversionedSourceDir.getFile()));
      schedule.setDepth(SVNDepth.EMPTY);
      schedule.setAddParents(true);
      schedule.run();
    }


    SvnCopy copy = operationFactory.createCopy();
    copy.setSingleTarget(SvnTarget.fromFile(this.destination.getFile()));
    copy.setMove(this.move);
    // An existing destination does not stop the copy, so sources can be placed into an existing
    // directory.
    copy.setFailWhenDstExists(false);
    copy.setMakeParents(false);
    SvnCopySource[] copySources = CopySourceUtil.toArray(this.sources);
    for (SvnCopySource source : copySources) {
      copy.addCopySource(source);
    }
    // The sources and the destination are reported, so the views show them once the copy is done.
    for (Object source : this.sources) {
      // Each element must be an EntryPath; a different element throws ClassCastException here,
      // before the copy runs.
      conflictListener.onAdded((EntryPath) source);
    }
    conflictListener.onAdded(this.destination);
    copy.run();

  }
}
