package talvatra;

import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;

/**
 * The text of a Subversion error as shown to the user: the message and its child messages, one
 * per line, without the "svn: E123456: " prefixes.
 */
final class SvnErrorMessages {
    private SvnErrorMessages() {
    }

    static String getMessage(SVNException e) {
        SVNErrorMessage errorMessage = e.getErrorMessage();
        String text = errorMessage != null ? errorMessage.getFullMessage() : e.getMessage();
        if (text == null) {
            return "";
        }
        return text.replaceAll("(?m)^svn: (E\\d+: )?", "").trim();
    }

    static String format(SVNException e) {
        return getMessage(e);
    }

    static String messageFor(SVNException e) {
        return getMessage(e);
    }

    static String describe(SVNException e) {
        return getMessage(e);
    }
}
