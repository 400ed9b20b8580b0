package talvatra;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * The tree of a menu editor, showing a {@link MenuTreeModel}. Commands added to it run from their
 * key strokes while the tree has the focus.
 */
final class MenuTree extends TreeView {
    MenuTree(MenuTreeModel model) {
        setModel(model);
    }

    /**
     * Binds the command to its key stroke (the task's accelerator) on this tree.
     */
    void add(Task action) {
        KeyStroke keyStroke = (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
        if (keyStroke == null) {
            return;
        }
        getInputMap(WHEN_FOCUSED).put(keyStroke, action);
        getActionMap().put(action, action);
    }
}
