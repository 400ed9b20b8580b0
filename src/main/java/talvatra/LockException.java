package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * A scan of a local tree failed in a Subversion call.
 */
public class LockException extends Exception {
    public LockException(SVNException cause) {
        super(cause.getMessage(), cause);
    }

    protected LockException(String message, SVNException cause) {
        super(message, cause);
    }

    /**
     * The full Subversion error message, for the details of an error dialog.
     */
    public String getDetail() {
        SVNException cause = (SVNException) getCause();
        if (cause == null) {
            return getMessage();
        }
        return cause.getErrorMessage() != null ? cause.getErrorMessage().getFullMessage() : cause.getMessage();
    }
}
