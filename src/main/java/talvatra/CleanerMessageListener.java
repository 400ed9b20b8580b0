/*
 * Routes general cleaner messages to both the progress reporter and the log. An unexpected message
 * only sets unexpectedSeen; its text and isError are dropped. The flag is never reset, so
 * AdminAreaValidator creates a new listener for each report pass.
 */
package talvatra;

import org.tmatesoft.svn.core.wc.ext17.ISvnCleanerMessageListener;

class CleanerMessageListener implements ISvnCleanerMessageListener {
    private final ProgressReporter progress;
    boolean unexpectedSeen;

    public CleanerMessageListener(ProgressReporter progress) {
        this.progress = progress;
    }

    public void generalMessage(String message) {
        this.progress.setMessage(message);
        CompareSpec.LOG.info(message);
    }

    public void unexpectedMessage(String message, boolean isError) {
        this.unexpectedSeen = true;
    }
}
