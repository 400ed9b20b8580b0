package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * A scan of a local tree failed in a Subversion call.
 */
public final class LockException extends Exception {
    public LockException(SVNException cause) {
        super(cause.getMessage(), cause);
    }

    /**
     * The full Subversion error message, for the details of an error dialog.
     */
    public String getDetail() {
        SVNException cause = (SVNException) getCause();
        return cause.getErrorMessage() != null ? cause.getErrorMessage().getFullMessage() : cause.getMessage();
    }
}
