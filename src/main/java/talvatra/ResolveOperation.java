/*
 * Task that marks each entry resolved with a fixed choice and depth. For every entry it first
 * tries the conflict side files directly. Failing that, at EMPTY depth it resolves the entry alone
 * through SvnResolve. At any other depth it walks the working copy with a ConflictResolver and
 * settles the collected triples afterwards.
 */
package talvatra;

import java.util.List;
import java.util.Set;

import com.miratra.svn.status.StatusMode;
import com.miratra.svn.status.StatusWalker;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;

public final class ResolveOperation extends MultiEntryTask {

  /**
   * The conflict kinds that the actions and the command test: text or property conflicts.
   */
  public static final Set<?> conflictKinds = ConflictState.setOf(ConflictState.TEXT, ConflictState.PROPERTY);
  public static final Set<?> fileKinds = NodeFlags.FILE_KINDS;

  private final DepthSetting depth;
  private final SVNConflictChoice choice;
  private final WorkingCopyLocator context;

  public static LocalizedText getTitle() {
    return Strings.localize("Mark Resolved");
  }

  public ResolveOperation(List<?> entries, DepthSetting depth, @NotNull SVNConflictChoice choice, @NotNull WorkingCopyLocator context) {
    super(entries, "Resolving {0}");

    this.depth = depth;
    this.choice = choice;
    this.context = context;
  }

  @Override
  protected void resolveNode(EntryPath entry, Repository directory, Target target, ConflictListener log,
                             ProgressMonitor progressMonitor, final CancelMonitor cancelMonitor) {
    LOG.debug("Resolve " + entry + " (depth=" + depth + ";accept=" + choice + ")");

    // The operation factory carries this run's progress and cancel monitors.
    SvnOperationFactory factory = directory.createOperationFactory(target.createContext(progressMonitor, cancelMonitor));

    if (WorkingCopyFiles.hasConflictFiles(entry.getFile(), true)) {
      ConflictTriple triple = ConflictTriple.find(entry);
      // When side files exist and a triple is found, copying and deleting those files settles the
      // entry without calling SVNKit; otherwise the depth decides what happens.
      if (triple != null) {
        ConflictResolver.resolveConflict(triple, choice, log);
        return;
      }
    }

    if (depth == DepthSetting.EMPTY) {
      ConflictResolver.resolveNode(entry, choice, factory);
    }
    else {
      ConflictResolver resolver = new ConflictResolver(factory, choice, log, context);
      StatusWalker.walk(entry.getFile(), false, depth, resolver, directory, StatusMode.DEFAULT);
      resolver.resolveAll();
    }
  }
}
