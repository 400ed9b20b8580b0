package com.miratra.svn.status;

import java.io.File;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnGetStatus;
import org.tmatesoft.svn.core.wc2.SvnStatus;
import org.tmatesoft.svn.core.wc2.SvnTarget;

import talvatra.Repository;

/**
 * Tells whether local files are under version control.
 */
public final class VersionedFiles {
    private VersionedFiles() {
    }

    /**
     * True when the file is versioned (and not scheduled for deletion).
     */
    public static boolean isVersioned(File file, Repository repository) throws SVNException {
        if (!file.exists() && (file.getParentFile() == null || !file.getParentFile().isDirectory())) {
            return false;
        }
        SvnGetStatus getStatus = repository.createOperationFactory(null).createGetStatus();
        getStatus.setSingleTarget(SvnTarget.fromFile(file));
        getStatus.setDepth(SVNDepth.EMPTY);
        getStatus.setReportAll(true);
        try {
            SvnStatus status = getStatus.run();
            return status != null && status.isVersioned() && status.getNodeStatus() != SVNStatusType.STATUS_DELETED;
        } catch (SVNException e) {
            if (e.getErrorMessage().getErrorCode() == SVNErrorCode.WC_NOT_WORKING_COPY
                    || e.getErrorMessage().getErrorCode() == SVNErrorCode.WC_PATH_NOT_FOUND) {
                return false;
            }
            throw e;
        }
    }

    /**
     * The root directory of the working copy that the file, or the nearest versioned directory
     * above it, belongs to (patch paths are relative to it); null when there is none, or an error
     * when one is required.
     */
    public static File findVersioned(File file, Repository repository, boolean required) throws SVNException {
        for (File current = file; current != null; current = current.getParentFile()) {
            if (isVersioned(current, repository)) {
                SvnGetInfo getInfo = repository.createOperationFactory(null).createGetInfo();
                getInfo.setSingleTarget(SvnTarget.fromFile(current));
                return getInfo.run().getWcInfo().getWcRoot();
            }
        }
        if (required) {
            throw new SVNException(SVNErrorMessage.create(SVNErrorCode.WC_NOT_WORKING_COPY, "''{0}'' is not in a working copy", file));
        }
        return null;
    }
}
