package talvatra;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Returned when an action is registered with a window's action keys, so the registration can go
 * on with the action's default key strokes and icon in one chained statement.
 */
public final class MenuItemBuilder {
    private final AcceleratorKey keys;
    private final ActionModel action;

    MenuItemBuilder(AcceleratorKey keys, ActionModel action) {
        this.keys = keys;
        this.action = action;
    }

    public ActionModel getAction() {
        return action;
    }

    /**
     * Sets the default key stroke from a key code and the modifier mask of InputEvent.
     */
    public MenuItemBuilder setAccelerator(int keyCode, int modifiers) {
        keys.setDefaultKey(action, KeyStroke.getKeyStroke(keyCode, modifiers));
        return this;
    }

    /**
     * Sets two key strokes. The first one given is the default; when it is null, the second one
     * is the default and there is no alternate.
     */
    public MenuItemBuilder setAccelerators(KeyStroke first, KeyStroke second) {
        if (first == null) {
            keys.setDefaultKey(action, second);
            keys.setAlternateKey(action, null);
        } else {
            keys.setDefaultKey(action, first);
            keys.setAlternateKey(action, second);
        }
        return this;
    }

    public MenuItemBuilder setAccelerators(int keyCode, int modifiers, int alternateKeyCode, int alternateModifiers) {
        return setAccelerators(KeyStroke.getKeyStroke(keyCode, modifiers),
                KeyStroke.getKeyStroke(alternateKeyCode, alternateModifiers));
    }

    public MenuItemBuilder withIcon(Icon icon) {
        keys.setIcon(action, icon);
        return this;
    }

    /**
     * Sets the icon and the short text of the action's toolbar button.
     */
    public MenuItemBuilder withIcon(Icon icon, String toolbarText) {
        keys.setIcon(action, icon);
        keys.setToolbarText(action, toolbarText);
        return this;
    }
}
