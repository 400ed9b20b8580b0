package talvatra;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * The tree table of a compare view: the directories of the compare result (DiffNodes) in the
 * tree and, in the file table, the files of the selected directory (or of it and all directories
 * below it, viewed recursively) whose names contain the search text and that the filters let
 * through, in the sorter's order.
 */
public final class ViewModel {
    private final TreeView view;
    private final ListModel2 rowModel;
    private final ModelSorter sorter;
    private final NodeCollection filteredList;
    private final NodeCollection fileTree;
    private final SearchField searchField;
    private final List filters;
    private final List listeners = new ArrayList();
    private final Task filterHandler;
    private ClientConfig config;
    private DiffNode root;
    private boolean recursive;

    public ViewModel(TreeView view, ListModel2 rowModel, DiffNode rootNode, ModelSorter sorter, NodeCollection filteredList,
                     NodeCollection fileTree, SearchField searchField, List filters) {
        this.view = view;
        this.rowModel = rowModel;
        this.sorter = sorter;
        this.filteredList = filteredList;
        this.fileTree = fileTree;
        this.searchField = searchField;
        this.filters = filters != null ? filters : new ArrayList();
        this.filterHandler = new FilterFilesTask(this);
        view.addTreeSelectionListener(new TreeListener(this));
        rowModel.addSelectionListener(new TableListener(this));
        if (searchField != null) {
            searchField.addKeyListener(new SearchListener(this));
        }
        setRoot(rootNode);
    }

    /**
     * A tree view for the directories, drawn by the renderer.
     */
    public static TreeView createTreeView(TreeCellRenderer renderer) {
        TreeView view = new TreeView();
        view.setCellRenderer(renderer);
        view.setShowsRootHandles(true);
        return view;
    }

    /**
     * The client options the compared locations are read with.
     */
    public void setConfig(ClientConfig config) {
        this.config = config;
    }

    public ClientConfig getConfig() {
        return config;
    }

    /**
     * Shows the compare result below the root directory, which is selected.
     */
    public void setRoot(DiffNode root) {
        this.root = root;
        TreePathNode rootNode = new TreePathNode(root);
        if (root != null) {
            build(rootNode, root);
        }
        view.setModel(new DefaultTreeModel(rootNode));
        if (root != null) {
            view.setSelectionPath(rootNode.getPath());
        }
        showFiles();
    }

    private static void build(TreePathNode node, DiffNode directory) {
        for (Iterator it = directory.getChildren().iterator(); it.hasNext(); ) {
            DiffNode child = (DiffNode) it.next();
            TreePathNode childNode = new TreePathNode(child);
            node.addChild(childNode);
            build(childNode, child);
        }
    }

    public DiffNode getRoot() {
        return root;
    }

    /**
     * The directory selected in the tree; null when none is.
     */
    public DiffNode getSelectedNode() {
        TreePath path = view.getSelectionPath();
        return path != null ? (DiffNode) ((TreePathNode) path.getLastPathComponent()).getValue() : null;
    }

    public GridTable getFileTable() {
        return rowModel.getTable();
    }

    public ListModel2 getRowModel() {
        return rowModel;
    }

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
        showFiles();
    }

    /**
     * Whether the search text leaves out files.
     */
    public boolean isFiltered() {
        return searchField != null && searchField.getText() != null && searchField.getText().trim().length() > 0;
    }

    /**
     * Moves the focus to the search field (the File Filter action).
     */
    public Task getFilterHandler() {
        return filterHandler;
    }

    /**
     * Refreshes the action now and whenever the selection or the shown files change.
     */
    public void addListener(Task action) {
        listeners.add(action);
        action.refresh();
    }

    void fireChanged() {
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
            ((Task) it.next()).refresh();
        }
    }

    void showFiles() {
        DiffNode directory = getSelectedNode();
        List leaves = directory == null ? new ArrayList() : recursive ? directory.getAllLeaves() : directory.getLeaves();
        fileTree.replaceAll(leaves);
        sorter.sort();
        String text = searchField != null && searchField.getText() != null ? searchField.getText().trim().toLowerCase() : "";
        List shown = new ArrayList();
        for (Iterator it = fileTree.iterator(); it.hasNext(); ) {
            Object leaf = it.next();
            if ((text.length() == 0 || String.valueOf(leaf).toLowerCase().contains(text)) && accepts(leaf)) {
                shown.add(leaf);
            }
        }
        filteredList.replaceAll(shown);
        rowModel.setItems(shown);
        fireChanged();
    }

    private boolean accepts(Object leaf) {
        for (Iterator it = filters.iterator(); it.hasNext(); ) {
            if (!((RowFilter) it.next()).accept(leaf)) {
                return false;
            }
        }
        return true;
    }

    private static final class TreeListener implements TreeSelectionListener {
        private final ViewModel owner;

        TreeListener(ViewModel owner) {
            this.owner = owner;
        }

        public void valueChanged(TreeSelectionEvent e) {
            owner.showFiles();
        }
    }

    private static final class TableListener implements ListSelectionListener {
        private final ViewModel owner;

        TableListener(ViewModel owner) {
            this.owner = owner;
        }

        public void valueChanged(ListSelectionEvent e) {
            if (!e.getValueIsAdjusting()) {
                owner.fireChanged();
            }
        }
    }

    private static final class SearchListener extends KeyAdapter {
        private final ViewModel owner;

        SearchListener(ViewModel owner) {
            this.owner = owner;
        }

        public void keyReleased(KeyEvent e) {
            owner.showFiles();
        }
    }

    /**
     * Moves the focus to the search field.
     */
    private static final class FilterFilesTask extends Task {
        private final ViewModel owner;

        FilterFilesTask(ViewModel owner) {
            this.owner = owner;
            setLabel("File Filter");
        }

        public void run() {
            if (owner.searchField != null) {
                owner.searchField.focus();
            }
        }
    }
}
