package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A node of a tree view that keeps its children in order; subclasses decide what they hold and
 * which children they take.
 */
public class NodeBase implements TreeNode {
    private final List<NodeBase> children = new ArrayList<NodeBase>();
    private NodeBase parent;

    public NodeBase() {
    }

    /**
     * Appends the node; subclasses may restrict the children they take.
     */
    protected void addNode(NodeBase node) {
        addChild(node);
    }

    protected void addChild(NodeBase node) {
        addChild(children.size(), node);
    }

    protected void addChild(int index, NodeBase node) {
        if (node.parent != null) {
            node.parent.children.remove(node);
        }
        node.parent = this;
        children.add(index, node);
    }

    public void removeChildren() {
        for (NodeBase child : children) {
            child.parent = null;
        }
        children.clear();
    }

    /**
     * The children, as a copy.
     */
    public List getChildren() {
        return new ArrayList<NodeBase>(children);
    }

    /**
     * The path from the root of the tree down to this node.
     */
    public TreePath getPath() {
        return parent == null ? new TreePath(this) : parent.getPath().pathByAddingChild(this);
    }

    public TreeNode getChildAt(int childIndex) {
        return children.get(childIndex);
    }

    public int getChildCount() {
        return children.size();
    }

    public TreeNode getParent() {
        return parent;
    }

    public int getIndex(TreeNode node) {
        return children.indexOf(node);
    }

    public boolean getAllowsChildren() {
        return true;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public Enumeration<? extends TreeNode> children() {
        return Collections.enumeration(new ArrayList<NodeBase>(children));
    }
}
