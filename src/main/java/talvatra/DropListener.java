package talvatra;

import java.awt.Point;
import java.util.List;

import javax.swing.tree.TreePath;

/**
 * Decides and carries out drops on a tree: of another node of the tree (a path) or of items
 * dragged from elsewhere (a list); copy is false for a move.
 */
interface DropListener {
    boolean canDropOnto(TreePath source, TreePath target, boolean copy);

    boolean canDropListOnto(List items, TreePath target, boolean copy);

    void dropOnto(TreePath source, TreePath target, boolean copy, Point location);

    void dropListOnto(List items, TreePath target, boolean copy, Point location);
}
