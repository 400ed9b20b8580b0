package talvatra;

import javax.swing.tree.DefaultTreeModel;

/**
 * Fills a status tree below its root directory with the directories the provider gives, level by
 * level, and shows the result.
 */
final class TreeNodeModel {
    /**
     * The levels below the root that are expanded after a load.
     */
    static final int EXPAND_LEVELS = 2;

    private final FilterNodeProvider provider;
    private final AcceptAllFilter filter;

    TreeNodeModel(FilterNodeProvider provider, AcceptAllFilter filter) {
        this.provider = provider;
        this.filter = filter;
    }

    /**
     * Rebuilds the nodes below the tree's root and expands the given number of levels.
     */
    void load(TreeView tree, int expandLevels) {
        TreePathNode root = (TreePathNode) tree.getModel().getRoot();
        addChildren(root);
        ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(root);
        tree.expandPath(root, expandLevels);
    }

    private void addChildren(TreePathNode node) {
        node.removeChildren();
        for (LogEntry3 child : provider.getChildren((LogEntry3) node.getValue())) {
            if (filter.accepts(child)) {
                TreePathNode childNode = new TreePathNode(child);
                node.addNode(childNode);
                addChildren(childNode);
            }
        }
    }
}
