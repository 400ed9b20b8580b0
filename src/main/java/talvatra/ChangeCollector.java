/*
 * Builds the item list of a commit. collect walks each committable path in turn with a local,
 * non-remote status scan, and handle turns each reported item into a change while also feeding the
 * status collector and recording locked files. The lists accumulate across all paths, so changes
 * from several paths land in one ordered list, and the LinkedHashSet keeps each lock candidate
 * once. Collecting can schedule missing items for removal, and isModified reports when that
 * happened.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnGetStatus;
import org.tmatesoft.svn.core.wc2.SvnScheduleForRemoval;
import org.tmatesoft.svn.core.wc2.SvnStatus;
import org.tmatesoft.svn.core.wc2.SvnTarget;

import com.miratra.svn.status.DirectoryStatus;
import com.miratra.svn.status.FileStatus;
import com.miratra.svn.status.StatusType;

/**
 * Finds what a commit of the given paths would contain: a local status walk below each path
 * turns modified, added, deleted and replaced items into changes, and missing and unversioned
 * items when asked to. Every walked item is also handed to the status collector, which learns the
 * working-copy roots from them.
 */
final class ChangeCollector {
    /**
     * Changes in the order the status walks report them, across all walked paths.
     */
    private final List changes = new ArrayList();
    /**
     * Insertion-ordered set, so a locked file reached from two overlapping paths is kept once.
     */
    private final Set candidates = new LinkedHashSet();
    /**
     * Set once any missing item is scheduled for removal and never reset.
     */
    private boolean modified;

    private ChangeCollector() {
    }

    /**
     * The depth, externals and ignored-item flags shape each walk, while the include and remove
     * flags decide which reported items become changes. Cancellation is checked for each reported
     * item, so a cancel or any SVNException from a walk ends collection by throwing, and the
     * partly filled collector is not returned.
     */
    static ChangeCollector collect(List committables, WorkingCopyLocator locator, DepthSetting depth, boolean descendIntoExternals,
                                   boolean includeUnversioned, boolean includeMissing, boolean collectRemovedParents,
                                   boolean collectEmptyParents, boolean skipIgnored, boolean canRemoveMissing,
                                   boolean skipChangelistEntries, StatusCollector statusCollector, Repository repository,
                                   ProgressMonitor progress, CancelMonitor cancel) throws SVNException {
        ChangeCollector collector = new ChangeCollector();
        ChangeIterator paths = new ChangeIterator(committables, progress);
        while (paths.hasNext()) {
            EntryPath path = (EntryPath) paths.next();
            progress.setStatus("Searching for changes in " + path.getDisplayPath());
            collector.walk(path.getFile(), depth, descendIntoExternals, includeUnversioned, includeMissing, skipIgnored,
                    canRemoveMissing, skipChangelistEntries, locator, statusCollector, repository, cancel);
        }
        return collector;
    }

    /**
     * The changes of a performed commit list that go into the commit: all but those that cannot
     * be committed.
     */
    static Collection prepareForCommit(ChangeList items) {
        List result = new ArrayList();
        for (Iterator it = items.iterator(); it.hasNext();) {
            Change change = (Change) it.next();
            // UncommitableItem is what handle makes of conflicted, obstructed and incomplete
            // nodes; they are dropped here so the commit takes only the rest.
            if (!(change instanceof UncommitableItem)) {
                result.add(change);
            }
        }
        return result;
    }

    List getChanges() {
        return changes;
    }

    /**
     * The files found whose lock this working copy holds, changed or not: those the commit does
     * not release are offered for unlocking after it.
     */
    Set getCandidates() {
        return candidates;
    }

    /**
     * True when collecting changed the working copy (missing items were scheduled for removal).
     */
    boolean isModified() {
        return modified;
    }

    private void walk(File root, DepthSetting depth, boolean descendIntoExternals, final boolean includeUnversioned,
                      final boolean includeMissing, boolean skipIgnored, final boolean canRemoveMissing,
                      final boolean skipChangelistEntries, final WorkingCopyLocator locator,
                      final StatusCollector statusCollector, final Repository repository, final CancelMonitor cancel)
            throws SVNException {
        SvnGetStatus status = repository.createOperationFactory(null).createGetStatus();
        status.setSingleTarget(SvnTarget.fromFile(root));
        // The depth is converted through its string form, so DepthSetting.toString must yield a
        // name that SVNDepth.fromString accepts.
        status.setDepth(SVNDepth.fromString(depth.toString()));
        status.setRevision(SVNRevision.WORKING);
        status.setRemote(false);
        status.setReportAll(false);
        status.setReportIgnored(!skipIgnored);
        status.setReportExternals(descendIntoExternals);
        status.setReceiver(new ISvnObjectReceiver<SvnStatus>() {
            public void receive(SvnTarget target, SvnStatus item) throws SVNException {
                ProgressHelper.checkCancelled(cancel);
                handle(item, includeUnversioned, includeMissing, canRemoveMissing, skipChangelistEntries, locator,
                        statusCollector, repository);
            }
        });
        status.run();
    }

    private void handle(SvnStatus item, boolean includeUnversioned, boolean includeMissing, boolean canRemoveMissing,
                        boolean skipChangelistEntries, WorkingCopyLocator locator, StatusCollector statusCollector,
                        Repository repository) throws SVNException {
        SVNStatusType nodeStatus = item.getNodeStatus();
        // A conflict overrides the node status for the status collector: a modified file that is
        // also conflicted is reported as CONFLICTED.
        StatusType type = item.isConflicted() ? StatusType.CONFLICTED : StatusType.of(nodeStatus);
        boolean directory = item.getKind() == SVNNodeKind.DIR;
        if (nodeStatus == SVNStatusType.STATUS_IGNORED) {
            // Like an unversioned item, an ignored one has no repository path to collect a root from.
        } else if (directory) {
            statusCollector.onDirectoryStatus(new DirectoryStatus(item.getPath(), type));
        } else {
            statusCollector.onFileStatus(new FileStatus(item.getPath(), type, null));
            // Lock candidates are gathered before the return for unchanged items below, so a
            // locked but unchanged file is still recorded.
            if (item.getLock() != null) {
                candidates.add(locator.resolve(item.getPath(), SVNNodeKind.FILE).getPath());
            }
        }
        // Unchanged, status-less and external items still fed the status collector above, but they
        // produce no change.
        if (nodeStatus == SVNStatusType.STATUS_NORMAL || nodeStatus == SVNStatusType.STATUS_NONE
                || nodeStatus == SVNStatusType.STATUS_EXTERNAL) {
            return;
        }
        // Items in a changelist are skipped only after they have fed the status collector and the
        // lock candidates.
        if (skipChangelistEntries && item.getChangelist() != null) {
            return;
        }
        PathNode node = locator.resolve(item.getPath(), directory ? SVNNodeKind.DIR : SVNNodeKind.FILE);

        Change change = null;
        // Conflicted, obstructed and incomplete items become UncommitableItem, and a conflict
        // takes precedence over the other two states.
        if (item.isConflicted() || nodeStatus == SVNStatusType.STATUS_OBSTRUCTED || nodeStatus == SVNStatusType.STATUS_INCOMPLETE) {
            change = new UncommitableItem(node, item.isConflicted() ? ConflictState.CONFLICTED
                    : nodeStatus == SVNStatusType.STATUS_OBSTRUCTED ? ConflictState.OBSTRUCTED : ConflictState.INCOMPLETE);
        } else if (nodeStatus == SVNStatusType.STATUS_UNVERSIONED || nodeStatus == SVNStatusType.STATUS_IGNORED) {
            // Unversioned and ignored items yield a MissingChange only when includeUnversioned is
            // set; ignored ones reach this point only when skipIgnored was false.
            change = includeUnversioned ? new MissingChange(node) : null;
        } else if (nodeStatus == SVNStatusType.STATUS_MISSING) {
            // canRemoveMissing takes priority over includeMissing. The missing item is
            // force-scheduled for removal at once, which changes the working copy before the
            // commit, and is then recorded as a REMOVED change. With only includeMissing set it
            // becomes an AddedChange, and with neither flag set it is left out.
            if (canRemoveMissing) {
                SvnScheduleForRemoval removal = repository.createOperationFactory(null).createScheduleForRemoval();
                removal.setSingleTarget(SvnTarget.fromFile(item.getPath()));
                removal.setForce(true);
                removal.run();
                modified = true;
                change = new ModifiedCommitItem(node, ModificationKind.REMOVED);
            } else if (includeMissing) {
                change = new AddedChange(node);
            }
        } else if (nodeStatus == SVNStatusType.STATUS_ADDED) {
            change = new ModifiedCommitItem(node, item.isCopied() ? ModificationKind.COPIED : ModificationKind.ADDED);
        } else if (nodeStatus == SVNStatusType.STATUS_DELETED) {
            change = new ModifiedCommitItem(node, ModificationKind.REMOVED);
        } else if (nodeStatus == SVNStatusType.STATUS_REPLACED) {
            change = new ModifiedCommitItem(node, ModificationKind.REPLACED);
        } else if (nodeStatus == SVNStatusType.STATUS_MODIFIED) {
            // The text and property states pick the kind: both modified gives
            // MODIFIED_CONTENT_PROPERTIES, properties alone give MODIFIED_PROPERTIES, and anything
            // else, text alone included, gives MODIFIED_CONTENT.
            boolean text = item.getTextStatus() == SVNStatusType.STATUS_MODIFIED;
            boolean properties = item.getPropertiesStatus() == SVNStatusType.STATUS_MODIFIED;
            change = new ModifiedCommitItem(node, text && properties ? ModificationKind.MODIFIED_CONTENT_PROPERTIES
                    : properties ? ModificationKind.MODIFIED_PROPERTIES : ModificationKind.MODIFIED_CONTENT);
        }
        // Statuses that match no branch above add nothing, and neither do unversioned or missing
        // items that their flags leave out.
        if (change != null) {
            changes.add(change);
        }
    }
}
