package talvatra;

import java.awt.Container;

/**
 * The scroll pane that shows the tree of a tree component.
 */
final class TreePane extends ScrollPaneWrapper {
    TreePane(TreeComponent tree, Container parent) {
        super(tree.getTree(), parent);
    }
}
