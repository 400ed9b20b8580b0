package talvatra;

import java.awt.Component;

/**
 * The parent of the project window's dialogs: the view registered last, whose window they open
 * over.
 */
final class ActionRegistry extends ParentWindow {
    public void register(Component view) {
        setComponent(view);
    }
}
