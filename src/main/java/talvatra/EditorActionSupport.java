package talvatra;

import java.util.Map;

import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

/**
 * A window's menus and key strokes as the accelerator editor sees them: the user's key strokes,
 * the menu bar, the actions' titles and their default key strokes.
 */
public final class EditorActionSupport {
    private final Accelerator accelerator;
    private final MenuModel menu;
    private final AcceleratorKey keys;
    private final Map<ActionModel, KeyStroke> actionMap;

    public EditorActionSupport(@NotNull Accelerator accelerator, @NotNull MenuModel menu, @NotNull AcceleratorKey keys,
                               @NotNull Map<ActionModel, KeyStroke> actionMap) {
        this.accelerator = accelerator;
        this.menu = menu;
        this.keys = keys;
        this.actionMap = actionMap;
    }

    public Accelerator getAccelerator() {
        return accelerator;
    }

    public MenuModel getMenu() {
        return menu;
    }

    public AcceleratorKey getKeys() {
        return keys;
    }

    /**
     * The default key stroke of each action.
     */
    public Map<ActionModel, KeyStroke> getActionMap() {
        return actionMap;
    }
}
