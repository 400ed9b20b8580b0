/*
 * Runs Subversion status operations from the ignore rules' operation factory and turns each result
 * into a VersionedItem, UnversionedItem or ScanNotice for a StatusHandler. scan resolves each
 * batch target against the scanner's root, announces the path, then streams the results through
 * report, checking the cancel monitor per item. The static helpers find a working-copy root, test
 * whether one file is ignored, and map depth settings; StatusWalker reuses the depth mapping.
 */
package com.miratra.svn.status;

import java.io.File;
import java.util.Iterator;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnGetStatus;
import org.tmatesoft.svn.core.wc2.SvnInfo;
import org.tmatesoft.svn.core.wc2.SvnStatus;
import org.tmatesoft.svn.core.wc2.SvnTarget;

import talvatra.CancelMonitor;
import talvatra.CancelledException;
import talvatra.DepthSetting;
import talvatra.IgnoreRules;
import talvatra.ModelPath;
import talvatra.RepositoryUrl;
import talvatra.ScanBatch;
import talvatra.ScanTarget;

/**
 * Scans the local status of a working copy below its root, target by target, and reports every
 * item to a status handler.
 */
public final class StatusScanner {
    /**
     * Target paths are resolved against this directory, and an item equal to it is marked as the
     * working-copy root.
     */
    private final File root;
    private final ScanOptions options;
    private final IgnoreRules rules;

    /**
     * The batch names what will be scanned; the targets are given again to scan.
     */
    public static StatusScanner create(File root, ScanBatch batch, ScanOptions options, IgnoreRules rules) {
        return new StatusScanner(root, options, rules);
    }

    private StatusScanner(File root, ScanOptions options, IgnoreRules rules) {
        this.root = root;
        this.options = options;
        this.rules = rules;
    }

    public File getRoot() {
        return root;
    }

    public ScanOptions getOptions() {
        return options;
    }

    /**
     * The working-copy root of a file or directory; an unversioned one inside a working copy has
     * the root of its parent. Outside a working copy this throws the WC_NOT_WORKING_COPY error when
     * required is true, and returns null otherwise.
     */
    public static File findRoot(File file, IgnoreRules rules, boolean required) throws SVNException {
        try {
            SvnGetInfo getInfo = rules.getOperationFactory().createGetInfo();
            getInfo.setSingleTarget(SvnTarget.fromFile(file.getAbsoluteFile()));
            getInfo.setDepth(SVNDepth.EMPTY);
            getInfo.setRevision(SVNRevision.WORKING);
            SvnInfo info = getInfo.run();
            // The error thrown here is caught by the catch below, so with required false it also
            // ends as null.
            if (info == null || info.getWcInfo() == null) {
                throw new SVNException(SVNErrorMessage.create(SVNErrorCode.WC_NOT_WORKING_COPY,
                        "''{0}'' is not a working copy", file));
            }
            return info.getWcInfo().getWcRoot();
        } catch (SVNException e) {
            SVNErrorCode code = e.getErrorMessage().getErrorCode();
            File parent = file.getAbsoluteFile().getParentFile();
            // A path the working copy does not know climbs one directory at a time: if
            // /wc/new/a.txt gives WC_PATH_NOT_FOUND, the lookup retries /wc/new, then /wc. The
            // climb stops at the file-system root, where the parent is null.
            if (code == SVNErrorCode.WC_PATH_NOT_FOUND && parent != null) {
                return findRoot(parent, rules, required);
            }
            // Only the two not-a-working-copy codes become null when not required; any other error
            // is rethrown either way.
            if (!required && (code == SVNErrorCode.WC_NOT_WORKING_COPY || code == SVNErrorCode.WC_PATH_NOT_FOUND)) {
                return null;
            }
            throw e;
        }
    }

    /**
     * True when the file is unversioned and matches an ignore pattern (global or svn:ignore).
     */
    public static boolean isIgnored(File file, IgnoreRules rules) {
        try {
            SvnGetStatus getStatus = rules.getOperationFactory().createGetStatus();
            getStatus.setSingleTarget(SvnTarget.fromFile(file.getAbsoluteFile()));
            getStatus.setDepth(SVNDepth.EMPTY);
            getStatus.setReportAll(true);
            getStatus.setReportIgnored(true);
            getStatus.setRemote(false);
            SvnStatus status = getStatus.run();
            return status != null && status.getNodeStatus() == SVNStatusType.STATUS_IGNORED;
        } catch (SVNException e) {
            // Any failure, such as a path outside a working copy, counts as not ignored.
            return false;
        }
    }

    /**
     * Reports the items of each target of the batch. Remote asks the repository as well. The
     * cancel monitor may be null.
     */
    public void scan(ScanBatch targets, boolean remote, final StatusHandler handler, final CancelMonitor cancel) throws SVNException {
        for (Iterator it = targets.getTargets().iterator(); it.hasNext();) {
            ScanTarget target = (ScanTarget) it.next();
            final ModelPath path = (ModelPath) target.getPath();
            // An empty relative path stands for the root itself, so root is used as it is.
            File dir = path.getRelativePath().length() == 0 ? root : new File(root, path.getRelativePath());
            // onPath runs before the status operation starts, so the handler sees the directory
            // before any of its items.
            handler.onPath(path);
            SvnGetStatus getStatus = rules.getOperationFactory().createGetStatus();
            getStatus.setSingleTarget(SvnTarget.fromFile(dir));
            getStatus.setDepth(toSvnDepth(target.getDepth()));
            getStatus.setReportAll(true);
            getStatus.setReportIgnored(true);
            // Externals are left out while ignored entries are kept, so ignored files arrive as
            // UnversionedItems flagged ignored.
            getStatus.setReportExternals(false);
            getStatus.setRemote(remote);
            getStatus.setReceiver(new ISvnObjectReceiver<SvnStatus>() {
                public void receive(SvnTarget statusTarget, SvnStatus status) throws SVNException {
                    // Cancellation is checked once per received item rather than before each
                    // target.
                    if (cancel != null && cancel.isCancelled()) {
                        throw new CancelledException();
                    }
                    report(status, handler);
                }
            });
            getStatus.run();
        }
    }

    void report(SvnStatus status, StatusHandler handler) throws SVNException {
        File file = status.getPath();
        SVNStatusType nodeStatus = status.getNodeStatus();
        // Anything not versioned, including a node status of NONE, goes to onUnversioned; the
        // directory flag comes from the file system, so a path that no longer exists counts as a
        // file.
        if (!status.isVersioned() || nodeStatus == SVNStatusType.STATUS_UNVERSIONED
                || nodeStatus == SVNStatusType.STATUS_IGNORED || nodeStatus == SVNStatusType.STATUS_NONE) {
            handler.onUnversioned(new UnversionedItem(file, nodeStatus == SVNStatusType.STATUS_IGNORED, file.isDirectory()));
            return;
        }
        // An obstructed entry gets a notice first and is then still reported as versioned below.
        if (nodeStatus == SVNStatusType.STATUS_OBSTRUCTED) {
            handler.onNotice(new ScanNotice(file, "obstructed"));
        }
        RepositoryUrl url = null;
        SVNURL rootUrl = status.getRepositoryRootUrl();
        // The URL is built only when both the repository root and the relative path are known;
        // otherwise the item carries a null URL.
        if (rootUrl != null && status.getRepositoryRelativePath() != null) {
            url = RepositoryUrl.of(rootUrl.appendPath(status.getRepositoryRelativePath(), false));
        }
        PropertySet properties = null;
        // Missing and deleted entries get null properties; their working properties are not read.
        if (nodeStatus != SVNStatusType.STATUS_MISSING && nodeStatus != SVNStatusType.STATUS_DELETED) {
            properties = PropertySet.of(rules.getWcContext().getActualProps(file));
        }
        // Absolute paths are compared so that a relative and an absolute form of the same
        // directory still match.
        boolean wcRoot = file.getAbsoluteFile().equals(root.getAbsoluteFile());
        handler.onVersioned(new VersionedItem(file, url, status.getKind(), nodeStatus, status.getPropertiesStatus(),
                status.isCopied(), status.isConflicted(), status.isSwitched(), wcRoot, status.getRevision(),
                status.getLock(), null, properties));
    }

    /**
     * CHILDREN shares IMMEDIATES with IMMEDIATES; any other value, null included, falls through to
     * INFINITY.
     */
    static SVNDepth toSvnDepth(DepthSetting depth) {
        if (depth == DepthSetting.EMPTY) {
            return SVNDepth.EMPTY;
        } else if (depth == DepthSetting.FILES) {
            return SVNDepth.FILES;
        } else if (depth == DepthSetting.IMMEDIATES || depth == DepthSetting.CHILDREN) {
            return SVNDepth.IMMEDIATES;
        }
        return SVNDepth.INFINITY;
    }
}
