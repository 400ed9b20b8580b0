package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps listeners in the order they were added and calls each one synchronously on fireChanged;
 * duplicates are kept, so a listener added twice is called twice.
 */
public final class ChangeNotifier {
    private final List listeners = new ArrayList();

    public void addListener(@NotNull ChangeListener2 listener) {
        this.listeners.add(listener);
    }

    public void fireChanged() {
        for (ChangeListener2 listener : (List<ChangeListener2>)this.listeners) {
            listener.changed();
        }
    }
}
