package talvatra;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A directory tree together with the table of the selected directory's entries. The tree's nodes
 * (TreePathNode) hold the directory objects; the children provider gives each directory's child
 * directories, and the table shows the files of the selected directory that the row filters and
 * the search field's text let through.
 */
public class TreeTable {
    private final TreeView tree;
    private final TableHolder files;
    private final TreeSource source;
    private final ChildrenProvider children;
    private final SearchField searchField;
    private final List filters;
    private final Task selectionHandler;
    private ClientConfig clientConfig;

    /**
     * The repository browser's tree table: repository directories below, their files in the table.
     */
    public TreeTable(TreeView tree, TableHolder files, TreeSource source, ChildrenProvider children,
                     TreeCellRenderer renderer, TreeCellRenderer tableRenderer, SearchField searchField, List filters) {
        this.tree = tree;
        this.files = files;
        this.source = source;
        this.children = children;
        this.searchField = searchField;
        this.filters = filters != null ? filters : Collections.EMPTY_LIST;
        this.selectionHandler = new ShowInTreeTask(this);
        tree.setCellRenderer(renderer);
        tree.setModel(new DefaultTreeModel(new TreePathNode(null), true));
        tree.addTreeSelectionListener(new SelectionListener(this));
        tree.addTreeExpansionListener(new ExpansionListener(this));
        if (searchField != null) {
            searchField.addKeyListener(new SearchListener(this));
        }
    }

    /**
     * A tree view showing the model.
     */
    public static TreeView createTreeView(TreeModel model) {
        TreeView view = new TreeView();
        view.setModel(model);
        view.setShowsRootHandles(true);
        return view;
    }

    public TreeView getTree() {
        return tree;
    }

    public JTable getTable() {
        return files.getTable();
    }

    public void setClientConfig(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }

    /**
     * The client options the directories are read with.
     */
    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    /**
     * Shows the directory as the root of the tree, with its child directories.
     */
    public void setRoot(Object root) {
        TreePathNode node = new TreePathNode(root);
        loadChildren(node);
        getModel().setRoot(node);
        showFiles();
    }

    public TreePathNode getRootNode() {
        return (TreePathNode) getModel().getRoot();
    }

    /**
     * Reads the child directories of the directory again (the root for null), and its files when
     * it is selected.
     */
    public void reload(Object directory) {
        TreePathNode node = directory != null ? findNode(getRootNode(), directory) : getRootNode();
        if (node == null) {
            return;
        }
        List expanded = new ArrayList();
        for (Iterator it = node.getChildren().iterator(); it.hasNext(); ) {
            TreePathNode child = (TreePathNode) it.next();
            if (tree.isExpanded(child.getPath())) {
                expanded.add(child.getValue());
            }
        }
        loadChildren(node);
        getModel().nodeStructureChanged(node);
        for (Iterator it = node.getChildren().iterator(); it.hasNext(); ) {
            TreePathNode child = (TreePathNode) it.next();
            if (expanded.contains(child.getValue())) {
                loadChildren(child);
                tree.expandPath(child.getPath());
            }
        }
        showFiles();
    }

    /**
     * Selects the directory in the tree, scrolled into view if asked; one that is not in the tree
     * leaves the selection alone.
     */
    public void select(Object directory, boolean scroll) {
        TreePathNode node = directory != null ? findNode(getRootNode(), directory) : null;
        if (node == null) {
            return;
        }
        TreePath path = node.getPath();
        tree.setSelectionPath(path);
        if (scroll) {
            tree.scrollPathToVisible(path);
        }
    }

    /**
     * The directory selected in the tree, or null.
     */
    public Object getSelectedNode() {
        TreePath path = tree.getSelectionPath();
        return path != null ? ((TreePathNode) path.getLastPathComponent()).getValue() : null;
    }

    public void setEnabled(boolean enabled) {
        tree.setEnabled(enabled);
        getTable().setEnabled(enabled);
    }

    /**
     * Shows the entry selected in the table in the tree, when it is a directory there.
     */
    public Task getSelectionHandler() {
        return selectionHandler;
    }

    private DefaultTreeModel getModel() {
        return (DefaultTreeModel) tree.getModel();
    }

    private void loadChildren(TreePathNode node) {
        node.removeChildren();
        if (node.getValue() == null) {
            return;
        }
        for (Iterator it = children.childrenOf(node.getValue()).iterator(); it.hasNext(); ) {
            node.addChild(new TreePathNode(it.next()));
        }
    }

    private static TreePathNode findNode(TreePathNode node, Object value) {
        if (node == null) {
            return null;
        }
        if (node.getValue() == value || (value != null && value.equals(node.getValue()))) {
            return node;
        }
        for (Iterator it = node.getChildren().iterator(); it.hasNext(); ) {
            TreePathNode found = findNode((TreePathNode) it.next(), value);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Puts the files of the selected directory that pass the filters and the search text into the
     * table.
     */
    void showFiles() {
        Object directory = getSelectedNode();
        List rows = new ArrayList();
        if (directory instanceof BrowserNode) {
            String text = searchField != null && searchField.getText() != null ? searchField.getText().toLowerCase() : "";
            for (Iterator it = ((BrowserNode) directory).getFiles().iterator(); it.hasNext(); ) {
                Object row = it.next();
                if (accepts(row) && (text.length() == 0 || String.valueOf(source.getText(row)).toLowerCase().contains(text))) {
                    rows.add(row);
                }
            }
        }
        files.setRows(rows);
    }

    private boolean accepts(Object row) {
        for (Iterator it = filters.iterator(); it.hasNext(); ) {
            if (!((RowFilter) it.next()).accept(row)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the selected directory's files.
     */
    private static final class SelectionListener implements TreeSelectionListener {
        private final TreeTable owner;

        SelectionListener(TreeTable owner) {
            this.owner = owner;
        }

        public void valueChanged(TreeSelectionEvent e) {
            owner.showFiles();
        }
    }

    /**
     * Reads the child directories of the children of an expanded directory, so their expand
     * handles are right.
     */
    private static final class ExpansionListener implements TreeExpansionListener {
        private final TreeTable owner;

        ExpansionListener(TreeTable owner) {
            this.owner = owner;
        }

        public void treeExpanded(TreeExpansionEvent event) {
            TreePathNode node = (TreePathNode) event.getPath().getLastPathComponent();
            for (Iterator it = node.getChildren().iterator(); it.hasNext(); ) {
                TreePathNode child = (TreePathNode) it.next();
                if (child.getChildCount() == 0) {
                    owner.loadChildren(child);
                    owner.getModel().nodeStructureChanged(child);
                }
            }
        }

        public void treeCollapsed(TreeExpansionEvent event) {
        }
    }

    /**
     * Filters the table again as the search text changes.
     */
    private static final class SearchListener extends KeyAdapter {
        private final TreeTable owner;

        SearchListener(TreeTable owner) {
            this.owner = owner;
        }

        public void keyReleased(KeyEvent e) {
            owner.showFiles();
        }
    }

    /**
     * Selects the table's selected entry in the tree when it is a directory.
     */
    private static final class ShowInTreeTask extends Task {
        private final TreeTable owner;

        ShowInTreeTask(TreeTable owner) {
            this.owner = owner;
            setLabel("Show in Tree");
        }

        public void run() {
            int row = owner.getTable().getSelectedRow();
            if (row >= 0) {
                owner.select(owner.getTable().getValueAt(row, 0), true);
            }
        }
    }
}
