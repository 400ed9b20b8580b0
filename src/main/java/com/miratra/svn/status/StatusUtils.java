package com.miratra.svn.status;

import java.io.File;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnInfo;
import org.tmatesoft.svn.core.wc2.SvnTarget;

import talvatra.Repository;

/**
 * Questions about the place of a file in its working copy.
 */
public final class StatusUtils {
    private StatusUtils() {
    }

    /**
     * True when the file is the top directory of a working copy.
     */
    public static boolean isWorkingCopyRoot(File file, Repository repository) {
        try {
            SvnGetInfo getInfo = repository.createOperationFactory(null).createGetInfo();
            getInfo.setSingleTarget(SvnTarget.fromFile(file.getAbsoluteFile()));
            getInfo.setDepth(SVNDepth.EMPTY);
            getInfo.setRevision(SVNRevision.WORKING);
            SvnInfo info = getInfo.run();
            return info != null && info.getWcInfo() != null
                    && file.getAbsoluteFile().equals(info.getWcInfo().getWcRoot().getAbsoluteFile());
        } catch (SVNException e) {
            return false;
        }
    }
}
