package talvatra;

import java.awt.Component;
import java.awt.Cursor;

/**
 * Shows a cursor over a component for the time of an operation and puts the previous one back
 * afterwards.
 */
final class CursorHandler {
    private final Component component;
    private Cursor previous;

    CursorHandler(Component component) {
        this.component = component;
    }

    /**
     * Remembers the current cursor, unless a cursor is already applied, and shows the given one.
     */
    void apply(Cursor cursor) {
        if (previous == null) {
            previous = component.getCursor();
        }
        component.setCursor(cursor);
    }

    void restore() {
        if (previous != null) {
            component.setCursor(previous);
            previous = null;
        }
    }
}
