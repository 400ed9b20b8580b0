/*
 * Adds each target entry to the svn:ignore property of its parent directory, using SVNKit.
 * `resolveNode` is called per entry by MultiEntryTask. If needed, it first schedules an
 * unversioned parent for addition together with that parent's own parents. It then reads the
 * parent's working svn:ignore value, appends the pattern, and writes the result back. It ends by
 * notifying the conflict listener. The two public sets hold the "unversioned" status and kinds
 * that actions and commands use to decide applicability.
 */
package talvatra;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnScheduleForAddition;
import org.tmatesoft.svn.core.wc2.SvnTarget;

final class IgnoreOperation extends MultiEntryTask {
  /**
   * Node kinds treated as unversioned, both files and directories; used by
   * IgnoreUnversionedAction's event check.
   */
  public static final Set unversionedKinds = new HashSet(Arrays.asList(new ConflictState[]{
    ConflictState.UNVERSIONED_FILE,
    ConflictState.UNVERSIONED_DIRECTORY
  }));

  /**
   * Single-element status set used for unversioned-only checks by IgnoreCommand and
   * IgnoreUnversionedAction.
   */
  public static final Set unversionedStatuses = new HashSet(Collections.singletonList(NodeFlags.UNVERSIONED));

  private final String pattern;

  public IgnoreOperation(List targets, String pattern) {
    super(targets, "Ignoring {0}");
    this.pattern = pattern;
  }

  /**
   * Ignores the passed entry by adding it to the svn:ignore property of its parent.
   * An unversioned parent is scheduled for addition first.
   */
  @Override
  protected void resolveNode(EntryPath entry,
                            Repository repository,
                            Target target,
                            ConflictListener conflictListener,
                            ProgressMonitor progressMonitor, CancelMonitor cancelMonitor) throws SVNException {
    // One operation factory per entry, bound to this call's progress and cancel monitors, is
    // shared by the add step and the property write.
    final SvnOperationFactory of = repository.createOperationFactory(target.createContext(progressMonitor, cancelMonitor));

    // The property is written on this directory, so it must be versioned, or become versioned
    // below, before writing.
    EntryPath versionedParent = entry.getParent(true);
    // Only an UNVERSIONED parent triggers the add; any other state goes straight to the property
    // update.
    if (EntryStateMapper.map(versionedParent, repository) == NodeFlags.UNVERSIONED) {
      File file = versionedParent.getFile();
      LOG.debug("Adding " + versionedParent + "(climbUnversionedParents=true)");
      SvnScheduleForAddition addition = of.createScheduleForAddition();
      addition.addTarget(SvnTarget.fromFile(file));
      // Depth EMPTY adds only the directory, not its contents, and `setAddParents(true)` also
      // schedules its unversioned ancestors, so the ignored entry itself is never added.
      addition.setDepth(SVNDepth.EMPTY);
      addition.setAddParents(true);
      addition.run();
    }

    // A null pattern means ignore explicitly: for entry "Makefile" the pattern becomes "Makefile".
    String pattern = this.pattern != null ? this.pattern : entry.getName();
    // Read at WORKING revision, so values changed locally but not committed are kept. A missing
    // property gives an empty list.
    PropertyData propertyData = PropertiesTask.getProperty(versionedParent, "svn:ignore", SVNRevision.WORKING, repository);
    IgnorePatternList ignorePatterns = new IgnorePatternList(propertyData != null ? propertyData.getValue() : null);
    ignorePatterns.add(pattern);

    LOG.debug("Ignoring " + versionedParent + " " + ignorePatterns.toText());

    // The whole merged text replaces the previous property value rather than appending to it.
    PropertyWriter.write(versionedParent,
            PropertyData.create("svn:ignore", ignorePatterns.toText(), false),
            of);
    // Notifies the listener for the parent at depth EMPTY, because only its properties changed.
    conflictListener.onEvent(versionedParent, DepthSetting.EMPTY);
    // And the entry, so the views show it ignored.
    conflictListener.onAdded(entry);
  }
}
