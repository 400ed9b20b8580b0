package talvatra;

import javax.swing.tree.TreePath;

/**
 * Decides which rows of a menu editor's tree may be dragged: every item but the trailing
 * placeholder row of a menu.
 */
final class TreeDragSourceHandler {
    final MenuEditor owner;

    TreeDragSourceHandler(MenuEditor owner) {
        this.owner = owner;
    }

    boolean canDrag(TreePath path) {
        return path != null && path.getParentPath() != null
            && path.getLastPathComponent() != MenuItem2.PLACEHOLDER;
    }
}
