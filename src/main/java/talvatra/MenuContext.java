package talvatra;

import java.util.Map;

import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

/**
 * The actions of one window as its menus and tool bars see them: the tasks bound to the actions
 * (with the key strokes the user chose), the window's menu model, and the default key strokes.
 */
public final class MenuContext extends CommandActionBase {
    private final MenuModel menus;
    private final Map<ActionModel, KeyStroke> defaults;

    public MenuContext(Accelerator accelerator, MenuModel menus, AcceleratorKey commands, Map<ActionModel, KeyStroke> defaults) {
        super(null, commands, accelerator);
        this.menus = menus;
        this.defaults = defaults;
    }

    public MenuModel getMenuModel() {
        return menus;
    }

    /**
     * The key stroke the action has when the user has not changed it; null for none.
     */
    public KeyStroke getDefaultKey(ActionModel action) {
        return defaults.get(action);
    }

    /**
     * The window's menu bar with the tasks of this context; custom items are filled by the
     * callback.
     */
    public JMenuBar createMenuBar(MenuCallback callback) {
        return menus.buildMenuBar(this, callback);
    }
}
