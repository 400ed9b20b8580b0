/*
 * Receives SVNKit cleanup messages. General ones go to the message sink and to the info log; other
 * messages go to the warn log and, when the directory resolves, to the target's log with an Error
 * or Warning prefix and the directory's path. Whether any message was flagged unexpected is
 * remembered for hasUnexpectedMessage.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.ext17.ISvnCleanerMessageListener;

public class CleanupListener implements ISvnCleanerMessageListener {
    private final Target operationContext;
    private final MessageSink log;
    private File directory;
    private WorkingCopyLocator wcAccess;
    private boolean unexpectedSeen;

    public CleanupListener(File directory, WorkingCopyLocator wcAccess, Target operationContext, MessageSink log) {
        this.operationContext = operationContext;
        this.directory = directory;
        this.wcAccess = wcAccess;
        this.log = log;
    }

    public void generalMessage(String message) {
        log.accept(message);
        Applier.messageLogger.info(message);
    }

    public void unexpectedMessage(String message, boolean unexpected) {
        Applier.messageLogger.warn(message);
        // Once set, the flag stays true for the life of the listener.
        unexpectedSeen |= unexpected;

        final PathNode node = wcAccess.resolve(directory, SVNNodeKind.DIR);
        // When the directory does not resolve, the warn log entry is all that remains of the
        // message.
        if (node == null) {
            return;
        }
        operationContext.log((unexpected ? "Error: " : "Warning: ") + node.getFile().getPath() + ": " + message);
    }

    public boolean hasUnexpectedMessage() {
        return unexpectedSeen;
    }
}
