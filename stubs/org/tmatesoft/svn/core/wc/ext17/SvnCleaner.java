/*
 * Stand-in for SVNKit's extension package org.tmatesoft.svn.core.wc.ext17, which public SVNKit
 * 1.10.11 does not contain; written from TalvaTra's callers on top of public SVNKit.
 */
package org.tmatesoft.svn.core.wc.ext17;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.ISVNCanceller;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;
import org.tmatesoft.svn.core.internal.wc.SVNErrorManager;
import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;
import org.tmatesoft.svn.core.internal.wc17.SVNWCContext;
import org.tmatesoft.svn.core.internal.wc17.db.ISVNWCDb;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.ISVNOptions;
import org.tmatesoft.svn.core.wc.SVNWCUtil;
import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnChecksum;
import org.tmatesoft.svn.core.wc2.SvnCleanup;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnInfo;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnSchedule;
import org.tmatesoft.svn.core.wc2.SvnTarget;
import org.tmatesoft.svn.core.wc2.SvnWorkingCopyInfo;
import org.tmatesoft.svn.util.SVNLogType;

/**
 * Checks the administrative area of a working copy and, when asked to, repairs it. The checks:
 * unfinished work items and working-copy locks, and for every versioned file that its pristine
 * text is present (and, with strict checking, intact). The repair runs a cleanup and fetches lost
 * or damaged pristine texts again from the repository. Findings go to the listener.
 */
public final class SvnCleaner {

    /** What a pass does with the problems it finds. */
    public enum CleanerAction {
        JUST_REPORT_PROBLEMS,
        FIX_PROBLEMS
    }

    private final File directory;
    private final CleanerAction action;
    private final ISvnCleanerMessageListener listener;
    private final ISVNCanceller canceller;
    private final SVNWCContext context;
    private final SvnOperationFactory operationFactory;
    private boolean davCheck = true;
    private boolean strictCheck = true;

    /**
     * eventHandler receives the events of the SVNKit operations the pass runs and may be null;
     * canceller is asked between items and may be null.
     */
    public SvnCleaner(File directory, ISVNEventHandler eventHandler, CleanerAction action, ISvnCleanerMessageListener listener,
            ISVNAuthenticationManager authenticationManager, ISVNOptions options, ISVNCanceller canceller) {
        this.directory = directory.getAbsoluteFile();
        this.action = action;
        this.listener = listener;
        this.canceller = canceller;
        // The pass keeps its own working-copy context open across its operations. It opens a
        // working copy with queued work (that is what a cleanup is for) and never upgrades one.
        context = new SVNWCContext(ISVNWCDb.SVNWCDbOpenMode.ReadWrite, options != null ? options : SVNWCUtil.createDefaultOptions(true),
                false, false, eventHandler);
        operationFactory = new SvnOperationFactory(context);
        operationFactory.setAuthenticationManager(authenticationManager);
        operationFactory.setOptions(options);
        operationFactory.setEventHandler(eventHandler);
        operationFactory.setCanceller(canceller);
    }

    /** Whether the fixing pass also drops the cached DAV properties (wcprops) of the nodes. */
    public void setDavCheck(boolean davCheck) {
        this.davCheck = davCheck;
    }

    /** Whether pristine texts are read in full and their checksums compared, not only found. */
    public void setStrictCheck(boolean strictCheck) {
        this.strictCheck = strictCheck;
    }

    /**
     * Runs the pass. Errors of the working-copy database itself (for example WC_CORRUPT) are
     * thrown; problems that the checks find are reported to the listener.
     */
    public void runClean() throws SVNException {
        ISVNWCDb db = context.getDb();
        File wcRoot = db.getWCRoot(directory);
        listener.generalMessage("Checking administrative area of " + directory);

        ISVNWCDb.WCDbWorkQueueInfo workItem = db.fetchWorkQueue(wcRoot);
        if (workItem != null && workItem.id != 0) {
            listener.unexpectedMessage("Unfinished work items are queued in " + wcRoot, false);
        }
        if (db.isWCLocked(directory)) {
            listener.unexpectedMessage("Working copy " + directory + " is locked", false);
        }

        List<SvnInfo> damaged = findDamagedPristines(db, wcRoot);
        if (action != CleanerAction.FIX_PROBLEMS) {
            return;
        }

        listener.generalMessage("Cleaning up " + directory);
        SvnCleanup cleanup = operationFactory.createCleanup();
        cleanup.setSingleTarget(SvnTarget.fromFile(directory));
        // Locks left behind by an interrupted operation are among the problems to remove.
        cleanup.setBreakLocks(true);
        cleanup.setDeleteWCProperties(davCheck);
        cleanup.run();

        for (SvnInfo info : damaged) {
            checkCancelled();
            restorePristine(db, wcRoot, info);
        }
    }

    /** Closes the working-copy database and the repository connections the pass opened. */
    public void dispose() {
        operationFactory.dispose();
        context.close();
    }

    /** Reports and returns the files whose pristine text is lost or, with strict checking, damaged. */
    private List<SvnInfo> findDamagedPristines(final ISVNWCDb db, final File wcRoot) throws SVNException {
        final List<SvnInfo> damaged = new ArrayList<SvnInfo>();
        SvnGetInfo getInfo = operationFactory.createGetInfo();
        getInfo.setSingleTarget(SvnTarget.fromFile(directory));
        getInfo.setDepth(SVNDepth.INFINITY);
        getInfo.setReceiver(new ISvnObjectReceiver<SvnInfo>() {
            @Override
            public void receive(SvnTarget target, SvnInfo info) throws SVNException {
                checkCancelled();
                SvnWorkingCopyInfo wcInfo = info.getWcInfo();
                if (info.getKind() != SVNNodeKind.FILE || wcInfo == null || wcInfo.getChecksum() == null) {
                    return;
                }
                SvnChecksum sha1 = toSha1(db, wcRoot, wcInfo.getChecksum());
                if (sha1 == null || !isPristinePresent(db, wcRoot, sha1)) {
                    listener.unexpectedMessage("Pristine text of " + wcInfo.getPath() + " is missing", true);
                    damaged.add(info);
                } else if (strictCheck && !sha1.getDigest().equals(digest(db.readPristine(wcRoot, sha1)))) {
                    listener.unexpectedMessage("Pristine text of " + wcInfo.getPath() + " is damaged", true);
                    damaged.add(info);
                }
            }
        });
        getInfo.run();
        return damaged;
    }

    /**
     * Fetches the file's base text from the repository and puts it into the pristine store when
     * its checksum is the recorded one. Only unchanged-in-structure nodes (normal or scheduled
     * for deletion) have their base text at their own URL and revision.
     */
    private void restorePristine(ISVNWCDb db, File wcRoot, SvnInfo info) throws SVNException {
        File file = info.getWcInfo().getPath();
        SvnSchedule schedule = info.getWcInfo().getSchedule();
        SvnChecksum sha1 = toSha1(db, wcRoot, info.getWcInfo().getChecksum());
        if (sha1 == null || (schedule != SvnSchedule.NORMAL && schedule != SvnSchedule.DELETE) || info.getUrl() == null) {
            listener.unexpectedMessage("Pristine text of " + file + " cannot be restored", true);
            return;
        }
        listener.generalMessage("Restoring pristine text of " + file);
        File tempFile = SVNFileUtil.createUniqueFile(db.getPristineTempDir(wcRoot), "pristine", ".tmp", false);
        try {
            String fetched;
            SVNRepository repository = operationFactory.getRepositoryPool().createRepository(info.getUrl().removePathTail(), true);
            OutputStream out = null;
            try {
                MessageDigest md = sha1Digest();
                out = new DigestOutputStream(new FileOutputStream(tempFile), md);
                repository.getFile(SVNPathUtil.tail(info.getUrl().getPath()), info.getRevision(), null, out);
                out.close();
                out = null;
                fetched = hex(md.digest());
            } catch (IOException e) {
                SVNErrorManager.error(SVNErrorMessage.create(SVNErrorCode.IO_ERROR, e.getMessage()), e, SVNLogType.WC);
                return;
            } finally {
                SVNFileUtil.closeFile(out);
            }
            if (!sha1.getDigest().equals(fetched)) {
                listener.unexpectedMessage("Pristine text of " + file + " cannot be restored: the repository has other content", true);
                return;
            }
            File pristine = pristineFile(wcRoot, sha1);
            SVNFileUtil.ensureDirectoryExists(pristine.getParentFile());
            SVNFileUtil.setReadonly(pristine, false);
            SVNFileUtil.rename(tempFile, pristine);
            SVNFileUtil.setReadonly(pristine, true);
        } finally {
            SVNFileUtil.deleteFile(tempFile);
        }
    }

    private static SvnChecksum toSha1(ISVNWCDb db, File wcRoot, SvnChecksum checksum) throws SVNException {
        if (checksum.getKind() == SvnChecksum.Kind.sha1) {
            return checksum;
        }
        try {
            return db.getPristineSHA1(wcRoot, checksum);
        } catch (SVNException e) {
            // No pristine row knows this MD5.
            return null;
        }
    }

    /** Where the working-copy format keeps a pristine text: .svn/pristine/<first two digits>/<sha1>.svn-base. */
    private static File pristineFile(File wcRoot, SvnChecksum sha1) {
        File store = new File(new File(wcRoot, SVNFileUtil.getAdminDirectoryName()), ISVNWCDb.PRISTINE_STORAGE_RELPATH);
        return new File(new File(store, sha1.getDigest().substring(0, 2)), sha1.getDigest() + ".svn-base");
    }

    /** False when the pristine store has no row for the text or the row has no file on disk. */
    private static boolean isPristinePresent(ISVNWCDb db, File wcRoot, SvnChecksum sha1) throws SVNException {
        try {
            return db.checkPristine(wcRoot, sha1);
        } catch (SVNException e) {
            // The database reports a row without its file as a database error.
            if (e.getErrorMessage().getErrorCode() == SVNErrorCode.WC_DB_ERROR && !pristineFile(wcRoot, sha1).isFile()) {
                return false;
            }
            throw e;
        }
    }

    private void checkCancelled() throws SVNException {
        if (canceller != null) {
            canceller.checkCancelled();
        }
    }

    private static String digest(InputStream in) throws SVNException {
        try {
            MessageDigest md = sha1Digest();
            byte[] buffer = new byte[16384];
            for (int read = in.read(buffer); read >= 0; read = in.read(buffer)) {
                md.update(buffer, 0, read);
            }
            return hex(md.digest());
        } catch (IOException e) {
            // An unreadable pristine text counts as a damaged one.
            return null;
        } finally {
            SVNFileUtil.closeFile(in);
        }
    }

    private static MessageDigest sha1Digest() {
        try {
            return MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-1 is not available", e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
