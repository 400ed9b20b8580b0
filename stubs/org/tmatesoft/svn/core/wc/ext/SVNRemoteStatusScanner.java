/*
 * Stand-in for SVNKit's extension package org.tmatesoft.svn.core.wc.ext, which public SVNKit
 * 1.10.11 does not contain; written from TalvaTra's callers on top of public SVNKit.
 */
package org.tmatesoft.svn.core.wc.ext;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnGetStatus;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnStatus;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Asks the repository what changed below a part of a working copy (a status with remote=true)
 * and hands each item's remote status to a handler.
 */
public final class SVNRemoteStatusScanner {
    private final SvnOperationFactory operationFactory;

    /**
     * The factory supplies authentication, options, the event handler and the canceller; the
     * scanner does not dispose it.
     */
    public SVNRemoteStatusScanner(SvnOperationFactory operationFactory) {
        this.operationFactory = operationFactory;
    }

    /**
     * Compares reader.getBaseFile() to depth with the repository at revision (HEAD when
     * negative). reportAll reports unchanged items too; includeIgnored reports ignored ones.
     * Externals are not entered: each is a working copy of its own, scanned by itself.
     */
    public void doRemoteStatus(ISVNRemoteStatusReader reader, long revision, SVNDepth depth, boolean reportAll, boolean includeIgnored,
            final ISVNRemoteStatusHandler handler) throws SVNException {
        SvnGetStatus status = operationFactory.createGetStatus();
        status.setSingleTarget(SvnTarget.fromFile(reader.getBaseFile()));
        status.setRevision(revision < 0 ? SVNRevision.HEAD : SVNRevision.create(revision));
        status.setDepth(depth);
        status.setRemote(true);
        status.setReportAll(reportAll);
        status.setReportIgnored(includeIgnored);
        status.setReportExternals(false);
        status.setReceiver(new ISvnObjectReceiver<SvnStatus>() {
            @Override
            public void receive(SvnTarget target, SvnStatus item) throws SVNException {
                handler.handleStatus(new SVNRemoteStatus(item.getPath(), item.getRepositoryTextStatus(),
                        item.getRepositoryPropertiesStatus(), item.getRepositoryKind()));
            }
        });
        status.run();
    }
}
