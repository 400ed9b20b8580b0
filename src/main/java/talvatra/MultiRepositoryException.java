package talvatra;

import java.io.IOException;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

/**
 * An SVNException raised by the program itself, for a failure with a plain message or for another
 * exception (an SVNException keeps its error message), optionally with details for the error
 * dialog.
 */
final class MultiRepositoryException extends SVNException {
    private final String details;

    MultiRepositoryException(String message) {
        super(SVNErrorMessage.create(SVNErrorCode.UNKNOWN, message));
        this.details = null;
    }

    MultiRepositoryException(String message, String details) {
        super(SVNErrorMessage.create(SVNErrorCode.UNKNOWN, message));
        this.details = details;
    }

    MultiRepositoryException(Throwable cause) {
        this(cause, null);
    }

    MultiRepositoryException(Throwable cause, String details) {
        super(messageOf(cause), cause);
        this.details = details;
    }

    private static SVNErrorMessage messageOf(Throwable cause) {
        if (cause instanceof SVNException) {
            return ((SVNException) cause).getErrorMessage();
        }
        String text = cause.getMessage() != null ? cause.getMessage() : cause.toString();
        return SVNErrorMessage.create(cause instanceof IOException ? SVNErrorCode.IO_ERROR : SVNErrorCode.UNKNOWN, text);
    }

    /**
     * Extra text shown below the message, or null.
     */
    String getDetails() {
        return details;
    }

    /**
     * The first URL the error message names, or null.
     */
    RepositoryUrl getRepositoryUrl() {
        for (SVNErrorMessage message = getErrorMessage(); message != null; message = message.getChildErrorMessage()) {
            Object[] objects = message.getRelatedObjects();
            for (int i = 0; objects != null && i < objects.length; i++) {
                if (objects[i] instanceof SVNURL) {
                    return RepositoryUrl.of((SVNURL) objects[i]);
                }
            }
        }
        return null;
    }
}
