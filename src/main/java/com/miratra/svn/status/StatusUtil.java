package com.miratra.svn.status;

import java.io.File;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnGetStatus;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

import talvatra.Repository;

/**
 * Questions about statuses and the working copy behind them.
 */
public final class StatusUtil {
    private StatusUtil() {
    }

    /**
     * True for the top directory of an external.
     */
    public static boolean isExternal(DirectoryStatus status) {
        return status.isExternal();
    }

    /**
     * Reads the status of every entry below the directory again, so that a damaged administrative
     * area shows at once as an error.
     */
    public static void refresh(File directory, Repository repository) throws SVNException {
        SvnOperationFactory factory = repository.createOperationFactory(null);
        SvnGetStatus getStatus = factory.createGetStatus();
        getStatus.setSingleTarget(SvnTarget.fromFile(directory.getAbsoluteFile()));
        getStatus.setDepth(SVNDepth.INFINITY);
        getStatus.setReportAll(false);
        getStatus.setRemote(false);
        getStatus.run();
    }
}
