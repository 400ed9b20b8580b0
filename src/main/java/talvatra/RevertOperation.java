/*
 * Reverts a list of working-copy paths in three steps. First it walks the status of each target
 * into a ConflictTracker. Next it swaps each conflicted file the tracker reports for a temporary
 * file and puts that file in the original's place in the target list. Last it runs one SvnRevert
 * over all targets at the configured depth. The permission and option sets are what RevertAction
 * checks before offering the command.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import lombok.SneakyThrows;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnRevert;
import org.tmatesoft.svn.core.wc2.SvnTarget;

import com.miratra.svn.status.StatusWalker;
import com.miratra.svn.status.StatusMode;

public final class RevertOperation implements Applier {
  public static final Set requiredPermissions = Permissions.of(Permissions.WRITE, Permissions.REVERT);
  public static final Set defaultOptions = NodeFlags.VERSIONED_STATUSES;

  private final WorkingCopyLocator wcResolver;
  /**
   * Holds its own copy of the given collection, so later changes to the caller's collection do not
   * alter the targets.
   */
  private final List targets;
  private final DepthSetting depth;

  public static ActionTitle getCommandId() {
    return Strings.of("Revert", true);
  }

  public RevertOperation(Collection targets, DepthSetting depth, final WorkingCopyLocator locator) {
    if (locator == null)
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    this.wcResolver = locator;
    this.targets = new ArrayList(targets);
    this.depth = depth;
  }

  /**
   * Lets an IOException from the steps below pass up without a throws clause.
   */
  @SneakyThrows(IOException.class)
  public void execute(Repository repository, Target target, ConflictListener conflictListener, ProgressMonitor revision, CancelMonitor options) throws SVNException {
    final ConflictTracker collector = new ConflictTracker();

    // ProgressIterator walks the targets with the given monitor and the "Checking {0}" message.
    for (ProgressIterator i = new ProgressIterator(targets, revision, "Checking {0}"); i.hasNext();) {
      EntryPath entryPath = (EntryPath)Assert.notNull(i.next());
      // Reported so the views show the reverted state once the operation is done.
      conflictListener.onEvent(entryPath, depth);
      File file = entryPath.getFile();
      if (file.isDirectory()) {
        // directories are only scanned when reverting with more than the empty depth
        if (depth != DepthSetting.EMPTY)
          StatusWalker.walk(entryPath.getFile(), false, depth, new EntryCollector(collector, wcResolver), repository, StatusMode.DEFAULT);
      } else {
        // A file is always walked at EMPTY depth, whatever depth the revert uses.
        StatusWalker.walk(entryPath.getFile(), false, DepthSetting.EMPTY, new EntryCollector(collector, wcResolver), repository, StatusMode.DEFAULT);
      }
    }

    revision.setStatus("Reverting entries");

    List caseConflicts = new LinkedList(collector.getConflictedFiles());
    // Sorting with EntryPathComparator fixes the order in which conflicted files are swapped.
    Collections.sort(caseConflicts, EntryPathComparator.INSTANCE);
    List targetFiles = EntryPath.toFiles(targets);
    if (!caseConflicts.isEmpty()) {
      messageLogger.debug("Undoing case change for " + caseConflicts);
      for (Iterator i = caseConflicts.iterator(); i.hasNext();) {
        EntryPath entryPath = (EntryPath)i.next();
        File tmp = ConflictTracker.swapWithTemp(entryPath, repository);
        // If the conflicted path was not itself a target, the remove changes nothing, but the
        // renamed file is still added.
        targetFiles.remove(entryPath.getFile());
        // For a target list [x] in which x is conflicted, the list becomes [tmp], where tmp is the
        // file swapWithTemp returned.
        targetFiles.add(tmp);
      }
    }

    messageLogger.debug("Reverting " + targetFiles + " (depth=" + depth + ")");
    // The revert runs in a client context that the target builds from the progress and cancel
    // monitors.
    SvnRevert operation = repository.createOperationFactory(target.createContext(revision, options))
        .createRevert();
    for (Iterator i = targetFiles.iterator(); i.hasNext();) {
      File file = (File)i.next();
      operation.addTarget(SvnTarget.fromFile(file));
    }
    // One depth applies to every target, including any renamed files.
    operation.setDepth(DepthConverter.toSvnDepth(depth));
    operation.run();
  }

}
