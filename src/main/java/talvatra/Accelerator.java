package talvatra;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * The key strokes the user has given the actions of one window. It starts from the window's
 * default key strokes.
 */
public final class Accelerator implements ActionOwner {
    private final Map<ActionModel, KeyStroke> keyStrokes;

    public Accelerator(Map<ActionModel, KeyStroke> defaults) {
        keyStrokes = new LinkedHashMap<ActionModel, KeyStroke>(defaults);
    }

    /**
     * The action the key stroke is bound to, or null.
     */
    public ActionModel findAction(KeyStroke keyStroke) {
        for (Map.Entry<ActionModel, KeyStroke> entry : getAll().entrySet()) {
            if (keyStroke.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * @return the action's key stroke, or null if it has none
     */
    public KeyStroke get(ActionModel action) {
        return keyStrokes.get(action);
    }

    /**
     * Gives the action the key stroke; null removes its key stroke.
     */
    public void set(ActionModel action, KeyStroke keyStroke) {
        if (keyStroke != null) {
            keyStrokes.put(action, keyStroke);
        } else {
            keyStrokes.remove(action);
        }
    }

    /**
     * The key strokes by action, as a copy.
     */
    public Map<ActionModel, KeyStroke> getAll() {
        return new LinkedHashMap<ActionModel, KeyStroke>(keyStrokes);
    }
}
