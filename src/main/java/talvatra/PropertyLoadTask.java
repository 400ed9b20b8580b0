package talvatra;

import java.util.List;

/**
 * Opens the log window for the entries a log run delivered; runs on the event thread.
 */
final class PropertyLoadTask implements Runnable {
    private final PropertyLoader owner;
    private final LogTarget target;
    private final List entries;
    private final LogSession session;

    PropertyLoadTask(PropertyLoader owner, LogTarget target, List entries, LogSession session) {
        this.owner = owner;
        this.target = target;
        this.entries = entries;
        this.session = session;
    }

    public void run() {
        LogContentPanel.show(target, entries, session, owner.handler, owner.flag, owner.listener,
                session.getOptions().getDialogSettings().getLogWindow());
    }
}
