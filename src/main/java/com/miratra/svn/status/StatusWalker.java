/*
 * Runs one Subversion status operation over a working-copy path at a given depth and turns each
 * reported item into a DirectoryStatus or FileStatus for a StatusVisitor. walk configures and runs
 * the operation; report, called from the receiver for each item, filters ignored entries by mode,
 * folds conflicts into the state and looks up tree conflicts for files.
 */
package com.miratra.svn.status;

import java.io.File;

import lombok.SneakyThrows;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc.SVNTreeConflictDescription;
import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnGetStatus;
import org.tmatesoft.svn.core.wc2.SvnStatus;
import org.tmatesoft.svn.core.wc2.SvnTarget;

import talvatra.DepthSetting;
import talvatra.Repository;

/**
 * Walks the working-copy items below a file with a Subversion status call and hands each one to
 * a visitor.
 */
public final class StatusWalker {
    private StatusWalker() {
    }

    /**
     * Remote also asks the repository for newer revisions. A failing Subversion call ends the walk
     * with its SVNException, undeclared like the callers expect.
     */
    @SneakyThrows
    public static void walk(File root, boolean remote, DepthSetting depth, final StatusVisitor visitor, final Repository repository,
                            final StatusMode mode) {
        SvnGetStatus status = repository.createOperationFactory(null).createGetStatus();
        status.setSingleTarget(SvnTarget.fromFile(root));
        // Depth goes through the scanner's shared mapping, so CHILDREN walks only the immediate
        // children.
        status.setDepth(StatusScanner.toSvnDepth(depth));
        status.setRevision(SVNRevision.HEAD);
        status.setRemote(remote);
        status.setReportAll(true);
        // Ignored entries are requested only in IGNORED_TOO mode; report repeats the check for any
        // item that still arrives as ignored.
        status.setReportIgnored(mode == StatusMode.IGNORED_TOO);
        status.setReceiver(new ISvnObjectReceiver<SvnStatus>() {
            public void receive(SvnTarget target, SvnStatus item) throws SVNException {
                report(item, visitor, mode, repository);
            }
        });
        status.run();
    }

    static void report(SvnStatus item, StatusVisitor visitor, StatusMode mode, Repository repository) throws SVNException {
        SVNStatusType nodeStatus = item.getNodeStatus();
        if (nodeStatus == SVNStatusType.STATUS_IGNORED && mode != StatusMode.IGNORED_TOO) {
            return;
        }
        // A conflicted item is CONFLICTED whatever its node status, so a modified file with a text
        // conflict is reported as CONFLICTED, not MODIFIED.
        StatusType type = item.isConflicted() ? StatusType.CONFLICTED : StatusType.of(nodeStatus);
        if (item.getKind() == SVNNodeKind.DIR) {
            visitor.onDirectoryStatus(new DirectoryStatus(item.getPath(), type));
        } else {
            // Only conflicted files that are versioned get a tree-conflict lookup; directories
            // never carry one.
            SVNTreeConflictDescription conflict = item.isConflicted() && item.isVersioned()
                    ? repository.getWcContext().getTreeConflict(item.getPath()) : null;
            visitor.onFileStatus(new FileStatus(item.getPath(), type, conflict));
        }
    }
}
