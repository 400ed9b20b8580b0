package talvatra;

import javax.swing.tree.TreePath;

/**
 * Whether a node of a tree takes drops at all, whatever is dragged.
 */
interface TreeDropCheck {
    boolean canDrop(TreePath target);
}
