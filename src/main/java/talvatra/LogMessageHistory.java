package talvatra;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Recently used commit messages, newest first and without repeats. A commit adds its message on
 * its own thread while the settings may be written or copied on another.
 */
final class LogMessageHistory {
    private final List<String> messages = new CopyOnWriteArrayList<>();

    /**
     * Read-only view; the history changes only through add, clear and read.
     */
    public List get() {
        return Collections.unmodifiableList(messages);
    }

    /**
     * Moves an already stored message to the front instead of storing it twice, then keeps only
     * the maxSize newest messages.
     */
    public synchronized void add(@NotNull String message, int maxSize) {
        messages.remove(message);
        messages.add(0, message);
        while (messages.size() > Math.max(0, maxSize)) {
            messages.remove(messages.size() - 1);
        }
    }

    public void clear() {
        messages.clear();
    }

    public void write(String key, @NotNull SettingsWriter writer) {
        writer.writeList(key, messages);
    }

    /**
     * An absent key keeps the current messages.
     */
    public void read(String key, @NotNull Reader reader) {
        reader.readList(key, messages);
    }
}
