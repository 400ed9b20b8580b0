package talvatra;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * The actions of one window with their titles, descriptions and default key strokes. The user's
 * own key strokes start from these defaults (see Accelerator).
 */
public final class AcceleratorKey {
    private final Map<ActionModel, String> titles = new LinkedHashMap<ActionModel, String>();
    private final Map<ActionModel, String> descriptions = new LinkedHashMap<ActionModel, String>();
    private final Map<ActionModel, KeyStroke> defaultKeys = new LinkedHashMap<ActionModel, KeyStroke>();

    public AcceleratorKey() {
    }

    /**
     * Adds the action, or renames it if it is already known.
     */
    public void register(ActionModel action, String title, String description) {
        titles.put(action, title);
        descriptions.put(action, description);
    }

    public boolean contains(ActionModel action) {
        return titles.containsKey(action);
    }

    public String getTitle(ActionModel action) {
        return titles.get(action);
    }

    public String getDescription(ActionModel action) {
        return descriptions.get(action);
    }

    /**
     * Sets the key stroke the action has until the user changes it; null for none.
     */
    public void setDefaultKey(ActionModel action, KeyStroke keyStroke) {
        if (keyStroke != null) {
            defaultKeys.put(action, keyStroke);
        } else {
            defaultKeys.remove(action);
        }
    }

    public KeyStroke getDefaultKey(ActionModel action) {
        return defaultKeys.get(action);
    }

    /**
     * The default key strokes by action, as a copy.
     */
    public Map<ActionModel, KeyStroke> value() {
        return new LinkedHashMap<ActionModel, KeyStroke>(defaultKeys);
    }
}
