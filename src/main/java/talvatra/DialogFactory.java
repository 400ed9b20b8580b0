package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The window services of a busy panel and the views it opens: cursor handlers for its busy
 * cursor, and the progress texts registered by its panels, whose latest text it reports.
 */
class DialogFactory {
    private final List configs = new ArrayList();

    public CursorHandler createCursorHandler() {
        return new CursorHandler();
    }

    /**
     * Registers the progress text of a panel.
     */
    public synchronized void register(ProgressConfig config) {
        configs.add(config);
    }

    /**
     * The text of the registered progress that has one, the latest registered first; null when
     * none has.
     */
    public synchronized String getProgressText() {
        for (int i = configs.size() - 1; i >= 0; i--) {
            String text = ((ProgressConfig) configs.get(i)).getText();
            if (text != null && text.length() > 0) {
                return text;
            }
        }
        return null;
    }
}
