/*
 * Checks a working copy's administrative area with the SVNKit cleaner, first in a pass that only
 * reports problems and then, if needed, in a pass that repairs them. The report pass finds
 * problems in two ways: a WC_CORRUPT exception, or the CleanerMessageListener's unexpectedSeen
 * flag. When the interactive flag is false, dialogs either report a clean result or ask whether to
 * repair. When it is true, the repair pass runs without asking. The directory's status is
 * refreshed only after a repair pass finishes without error. isRecoverable is the single place
 * that shows the irreparable-corruption dialog.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ext17.SvnCleaner;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;

import com.miratra.svn.status.StatusUtil;

public final class AdminAreaValidator implements CompareSpec {
    private final File adminDir;
    private final WorkingCopyLocator locator;
    /**
     * When false, results go through dialogs and repair needs the user's confirmation; when true,
     * execute goes straight from the report pass to the repair pass.
     */
    private final boolean interactive;
    private final ParentWindow errorReporter;
    private final CleanupOptions options;

    public AdminAreaValidator(File adminDir, WorkingCopyLocator locator, boolean interactive, CleanupOptions options, ParentWindow errorReporter) {
        this.adminDir = adminDir;
        this.locator = locator;
        this.interactive = interactive;
        this.errorReporter = errorReporter;
        this.options = options;
    }

    public void execute(Repository repository, Target target, ConflictListener conflictListener, ProgressMonitor progress, CancelMonitor cancel) throws SVNException {
        LOG.info("Validating admin area for " + this.adminDir);
        SvnOperationFactory factory = repository.createOperationFactory(target.createContext(progress, cancel));
        // After the report pass, the listener's unexpectedSeen flag is the only sign of problems
        // other than a WC_CORRUPT exception.
        CleanerMessageListener itemCount = new CleanerMessageListener(new ProgressAdapter(progress));
        // JUST_REPORT_PROBLEMS makes this first pass change nothing; the repair pass below builds
        // a separate cleaner with FIX_PROBLEMS.
        SvnCleaner cleaner = new SvnCleaner(this.adminDir, null, SvnCleaner.CleanerAction.JUST_REPORT_PROBLEMS, itemCount, factory.getAuthenticationManager(), factory.getOptions(), new CancelableProgress(cancel));
        cleaner.setDavCheck(false);
        // The report pass turns off both the DAV check and the strict check, while the repair pass
        // turns off only the DAV check.
        cleaner.setStrictCheck(false);
        boolean errorWorkingCopyDamaged = false;

        try {
            cleaner.runClean();
        } catch (SVNException exception) {
            // Only a corrupt working copy counts as a finding here; any other error is rethrown,
            // after the finally block disposes the cleaner.
            if (exception.getErrorMessage().getErrorCode() != SVNErrorCode.WC_CORRUPT) {
                throw exception;
            }

            // If the cause carries FS_PATH_SYNTAX, isRecoverable has already shown the error
            // dialog, so the method ends without offering a repair.
            if (!this.isRecoverable(exception)) {
                return;
            }

            LOG.error(exception.getMessage(), exception);
            errorWorkingCopyDamaged = true;
        } finally {
            // Runs on every exit from the report pass, including the rethrow and the early return
            // above.
            cleaner.dispose();
        }

        if (!this.interactive) {
            // A clean report needs both conditions: no WC_CORRUPT exception and no unexpected
            // cleaner message.
            if (!errorWorkingCopyDamaged && !itemCount.unexpectedSeen) {
                Dialogs.showMessage(ValidateAdminAreaTexts.getTitle(), "No problems detected.", "TalvaTra has performed a couple of integrity checks and couldn't detect any inconsistencies.\n\nIf you suspect a corruption of .svn/wc.db itself, you should invoke:\n\nsqlite3 wc.db \"PRAGMA integrity_check\"", false, this.errorReporter);
                return;
            }

            boolean fixBugsNow = Dialogs.confirm(ValidateAdminAreaTexts.getTitle(), "Shall working copy inconsistencies be repaired now?", "TalvaTra has detected working copy inconsistencies. You may choose to repair them now.\n\nIf these problems persist after repairing, consider to do a fresh Check Out.", "Repair", false, this.errorReporter);
            // Declining the dialog ends the method without repairing or refreshing.
            if (!fixBugsNow) {
                return;
            }
        }

        try {
            // Reuses the factory from the report pass, but reports through a CleanupListener bound
            // to this directory, the locator, the target and progress.
            cleaner = new SvnCleaner(this.adminDir, null, SvnCleaner.CleanerAction.FIX_PROBLEMS, new CleanupListener(this.adminDir, this.locator, target, progress), factory.getAuthenticationManager(), factory.getOptions(), new CancelableProgress(cancel));
            cleaner.setDavCheck(false);

            try {
                cleaner.runClean();
            } finally {
                cleaner.dispose();
            }
        } catch (SVNException exception) {
            // Go by the code rather than the method name: the error is rethrown when isRecoverable
            // returns true, and is swallowed only in the FS_PATH_SYNTAX case, where a dialog has
            // already been shown.
            if (!this.isRecoverable(exception)) {
                return;
            }

            throw exception;
        }

        // Reached only when the repair pass finished without an exception, so the status shown
        // afterwards reflects the repaired area.
        StatusUtil.refresh(this.adminDir, repository);
    }

    /**
     * Returns true unless the exception's cause is an SVNException whose error message has code
     * FS_PATH_SYNTAX. For example, a cause with no error message, or with a WC_CORRUPT code, gives
     * true. Only the FS_PATH_SYNTAX case shows the error dialog and returns false.
     */
    private boolean isRecoverable(SVNException exception) {
        Throwable cause = exception.getCause();
        if (!(cause instanceof SVNException)) {
            return true;
        } else {
            SVNErrorMessage causeErrorMsg = ((SVNException) cause).getErrorMessage();
            if (causeErrorMsg == null) {
                return true;
            } else if (causeErrorMsg.getErrorCode() != SVNErrorCode.FS_PATH_SYNTAX) {
                return true;
            } else {
                Dialogs.showError(ValidateAdminAreaTexts.getTitle(), "The working copy contains irreparable inconsistencies, please perform a fresh Check Out.", "TalvaTra has detected working copy inconsistencies which can't be repaired. This may happen when upgrading old working copies to SVN 1.7 format. Please perform a fresh Check Out of the working copy (and re-apply local changes, if any). If you are unsure whether this corruption is the result of an upgrade, contact support@vendor.example.", false, this.errorReporter);
                return false;
            }
        }
    }
}
