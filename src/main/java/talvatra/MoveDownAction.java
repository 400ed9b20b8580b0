package talvatra;

import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;

/**
 * Moves the selected item of a menu editor's tree one row down within its menu. The last item
 * (the one above the menu's placeholder row) cannot move down.
 */
final class MoveDownAction extends PathMoveAction {
    final MenuEditor editor;

    MoveDownAction(MenuEditor editor, String label, KeyStroke accelerator) {
        super(editor, label, accelerator);
        this.editor = editor;
    }

    /**
     * The item goes before the row two below it, which is the row after its next sibling.
     */
    @Override
    protected TreePath findTarget(TreePath src) {
        TreePath parent = src.getParentPath();
        if (parent == null) {
            return null;
        }
        Object menu = parent.getLastPathComponent();
        MenuTreeModel model = editor.treeModel;
        int index = model.getIndexOfChild(menu, src.getLastPathComponent());
        if (index < 0 || index + 2 >= model.getChildCount(menu)) {
            return null;
        }
        return parent.pathByAddingChild(model.getChild(menu, index + 2));
    }
}
