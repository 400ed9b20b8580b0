package talvatra;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * The actions of one window with their titles, descriptions and default key strokes. The user's
 * own key strokes start from these defaults (see Accelerator).
 */
public final class AcceleratorKey implements CommandSource, ActionSource {
    private final Map<ActionModel, String> titles = new LinkedHashMap<ActionModel, String>();
    private final Map<ActionModel, String> descriptions = new LinkedHashMap<ActionModel, String>();
    private final Map<ActionModel, KeyStroke> defaultKeys = new LinkedHashMap<ActionModel, KeyStroke>();
    private final Map<ActionModel, KeyStroke> alternateKeys = new LinkedHashMap<ActionModel, KeyStroke>();
    private final Map<ActionModel, Icon> icons = new LinkedHashMap<ActionModel, Icon>();
    private final Map<ActionModel, String> toolbarTexts = new LinkedHashMap<ActionModel, String>();

    public AcceleratorKey() {
    }

    /**
     * Adds the action, or renames it if it is already known.
     */
    public MenuItemBuilder register(ActionModel action, String title, String description) {
        titles.put(action, title);
        descriptions.put(action, description);
        return new MenuItemBuilder(this, action);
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

    /**
     * A second key stroke that triggers the action as well; null for none.
     */
    public void setAlternateKey(ActionModel action, KeyStroke keyStroke) {
        if (keyStroke != null) {
            alternateKeys.put(action, keyStroke);
        } else {
            alternateKeys.remove(action);
        }
    }

    public KeyStroke getAlternateKey(ActionModel action) {
        return alternateKeys.get(action);
    }

    /**
     * The icon shown in menus and on toolbar buttons; null for none.
     */
    public void setIcon(ActionModel action, Icon icon) {
        icons.put(action, icon);
    }

    public Icon getIcon(ActionModel action) {
        return icons.get(action);
    }

    /**
     * The short text of the action's toolbar button; null to use the title.
     */
    public void setToolbarText(ActionModel action, String text) {
        toolbarTexts.put(action, text);
    }

    public String getToolbarText(ActionModel action) {
        String text = toolbarTexts.get(action);
        return text != null ? text : getTitle(action);
    }

    /**
     * The registered actions in registration order.
     */
    public List<ActionModel> getActions() {
        return new ArrayList<ActionModel>(titles.keySet());
    }

    public Set getActions(boolean iconsOnly) {
        Set<ActionModel> actions = new LinkedHashSet<ActionModel>();
        for (ActionModel action : titles.keySet()) {
            if (!iconsOnly || icons.get(action) != null) {
                actions.add(action);
            }
        }
        return actions;
    }

    /**
     * The text of the action's toolbar button.
     */
    public String getLabel(ActionModel action) {
        return getToolbarText(action);
    }
}
