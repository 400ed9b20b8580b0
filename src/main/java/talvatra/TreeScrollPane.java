package talvatra;

import java.awt.Container;

import javax.swing.JScrollPane;
import javax.swing.JTree;

/**
 * The scroll pane of a tree, placed in a parent container.
 */
public final class TreeScrollPane extends JScrollPane {
    public TreeScrollPane(JTree tree, Container parent) {
        super(tree);
        if (parent != null) {
            parent.add(this);
        }
    }

    public TreeScrollPane(TreeComponent tree, Container parent) {
        this(tree.getTree(), parent);
    }

    public TreeScrollPane(ModelTree tree, Container parent) {
        this(tree.getView(), parent);
    }
}
