package talvatra;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

/**
 * The texts a status bar label shows, each under its key; the label shows them in key order.
 * Texts may be set from any thread.
 */
public final class StatusModel {
    private final StatusFormat format;
    private final StatusLabel label;
    private final Map texts = new TreeMap();

    public StatusModel(@NotNull StatusFormat format, @NotNull StatusLabel label) {
        this.format = format;
        this.label = label;
    }

    /**
     * Sets the text under the key; null or an empty text removes it.
     */
    public void set(@NotNull Comparable key, String text) {
        final String line;
        synchronized (texts) {
            if (text == null || text.length() == 0) {
                texts.remove(key);
            } else {
                texts.put(key, text);
            }
            line = format.format(new ArrayList(texts.values()));
        }
        EnvironmentGuard.runInGuard(new LabelUpdate(label, line));
    }

    /**
     * Shows a line in the label on the event thread.
     */
    static final class LabelUpdate implements Runnable {
        final StatusLabel label;
        final String line;

        LabelUpdate(StatusLabel label, String line) {
            this.label = label;
            this.line = line;
        }

        public void run() {
            label.setText(line);
        }
    }
}
