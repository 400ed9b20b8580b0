/*
 * Callback through which menu structures register each new action, along with its key stroke,
 * descriptions and flags.
 */
package talvatra;

import javax.swing.KeyStroke;

public interface MenuActionRegistrar {
    void addAction(ActionModel model, KeyStroke keyStroke, String description, String disabledDescription, boolean undoable, boolean allowChangeSelection);
}
