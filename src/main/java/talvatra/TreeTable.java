package talvatra;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A directory tree together with the table of the selected directory's entries. The tree's nodes
 * (TreePathNode) hold the directory objects; the children provider gives each directory's child
 * directories, and the table shows the files of the selected directory that the row filters and
 * the search field's text let through. The project window's tree table shows the directories of
 * its working copies (TreeNodes) and the files of the selected one in a ListModel2.
 */
public class TreeTable {
    private final TreeView tree;
    private final ListModel2 files;
    private final ListModel2 fileModel;
    private final RowFilter fileFilter;
    private final TreeSource source;
    private final ChildrenProvider children;
    private final SearchField searchField;
    private final List filters;
    private final Task selectionHandler;
    private ClientConfig clientConfig;
    private Presenter presenter;
    private SearchPatternType patternType = SearchPatternType.PLAIN;
    private FileTableSettings tableSettings;
    private FilterConfiguration appliedConfiguration;
    private boolean recursive;
    private Comparator sorter;
    private final TreeFilter changeFilter;

    /**
     * The repository browser's tree table: repository directories below, their files in the table.
     */
    public TreeTable(TreeView tree, ListModel2 files, TreeSource source, ChildrenProvider children,
                     TreeCellRenderer renderer, TreeCellRenderer tableRenderer, SearchField searchField, List filters) {
        this.tree = tree;
        this.files = files;
        this.fileModel = null;
        this.fileFilter = null;
        this.source = source;
        this.children = children;
        this.searchField = searchField;
        this.filters = filters != null ? filters : Collections.EMPTY_LIST;
        this.selectionHandler = new ShowInTreeTask(this);
        this.changeFilter = null;
        tree.setCellRenderer(renderer);
        tree.setModel(new DefaultTreeModel(new TreePathNode(null), true));
        tree.addTreeSelectionListener(new SelectionListener(this));
        tree.addTreeExpansionListener(new ExpansionListener(this));
        if (searchField != null) {
            searchField.setChangeListener(new SearchListener(this));
        }
    }

    /**
     * The project window's tree table: the directories of the project's working copies (the
     * presenter's model) in the tree, the files of the selected one that the file filter, the
     * extra filters (Item2) and the search text let through in the table, ordered by sortKeys.
     */
    public TreeTable(TreeView tree, ListModel2 files, List columns, List sortKeys, FileFilter2 fileFilter,
                     TreeRenderer renderer, SearchField searchField, List filters) {
        this.tree = tree;
        this.files = null;
        this.fileModel = files;
        this.fileFilter = fileFilter;
        this.source = null;
        this.children = new NodeChildren();
        this.searchField = searchField;
        this.filters = filters != null ? filters : Collections.EMPTY_LIST;
        this.selectionHandler = new ShowInTreeTask(this);
        this.changeFilter = null;
        if (renderer != null) {
            tree.setCellRenderer(renderer);
        }
        tree.setModel(new DefaultTreeModel(new TreePathNode(null), true));
        tree.addTreeSelectionListener(new SelectionListener(this));
        if (searchField != null) {
            searchField.setChangeListener(new SearchListener(this));
        }
        if (sortKeys != null && files.getTable().getRowSorter() != null) {
            files.getTable().getRowSorter().setSortKeys(sortKeys);
        }
        files.getTable().getRowSorter().addRowSorterListener(new SortListener(this));
    }

    /**
     * The patch preview's tree table: the directories of the patch (PatchFileTree) in the tree,
     * the patched files of the selected one that the filters and the search text let through in
     * the table, ordered by sorter. The renderer draws the tree with its own icons, so the two
     * icon sources are not needed here.
     */
    public TreeTable(TreeView tree, ListModel2 files, Comparator sorter, TreeCellRenderer renderer, DefaultIcons icons,
                     DefaultIcons tableIcons, SearchField searchField, List filters) {
        this.tree = tree;
        this.files = null;
        this.fileModel = files;
        this.fileFilter = null;
        this.source = null;
        this.children = new PatchChildren();
        this.searchField = searchField;
        this.filters = filters != null ? filters : Collections.EMPTY_LIST;
        this.selectionHandler = new ShowInTreeTask(this);
        this.changeFilter = null;
        this.sorter = sorter;
        tree.setCellRenderer(renderer);
        tree.setModel(new DefaultTreeModel(new TreePathNode(null), true));
        tree.addTreeSelectionListener(new SelectionListener(this));
        if (searchField != null) {
            searchField.setChangeListener(new SearchListener(this));
        }
    }

    /**
     * The merge preview's tree table: the directories of the working copy that hold changes of the
     * merge (the NodeChanges the filter gives for the working copy at the root) in the tree, the
     * changed entries of the selected one that the filters and the search text let through in the
     * table. The tree shows the source's texts and icons; the icon sources draw directories.
     */
    public TreeTable(TreeView tree, ListModel2 files, TreeFilter changes, TreeSource source, DefaultIcons icons,
                     DefaultIcons tableIcons, SearchField searchField, List filters) {
        this.tree = tree;
        this.files = null;
        this.fileModel = files;
        this.fileFilter = null;
        this.source = source;
        this.children = new ChangeChildren(this);
        this.searchField = searchField;
        this.filters = filters != null ? filters : Collections.EMPTY_LIST;
        this.selectionHandler = new ShowInTreeTask(this);
        this.changeFilter = changes;
        tree.setCellRenderer(new SourceRenderer(source));
        tree.setModel(new DefaultTreeModel(new TreePathNode(null), true));
        tree.addTreeSelectionListener(new SelectionListener(this));
        if (searchField != null) {
            searchField.setChangeListener(new SearchListener(this));
        }
    }

    /**
     * Hands the project's view settings to the file filters that use them; null keeps them.
     */
    public void setFilter(ProjectViewSettings settings) {
        if (settings == null) {
            return;
        }
        for (Iterator it = filters.iterator(); it.hasNext(); ) {
            Object filter = it.next();
            if (filter instanceof FilterWrapper && ((FilterWrapper) filter).getFilter() instanceof FileFilter2) {
                ((FileFilter2) ((FilterWrapper) filter).getFilter()).setViewSettings(settings);
            }
        }
        showFiles();
    }

    /**
     * A tree view whose nodes the node renderer draws.
     */
    public static TreeView createTreeView(NodeRenderer2 renderer) {
        TreeView view = new TreeView();
        view.setCellRenderer(new NodeCellRenderer(renderer));
        view.setShowsRootHandles(true);
        return view;
    }

    /**
     * The tree cell renderer that draws nodes with the node renderer.
     */
    public static TreeCellRenderer createRenderer(NodeRenderer2 renderer) {
        return new NodeCellRenderer(renderer);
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
        return files != null ? files.getTable() : fileModel.getTable();
    }

    /**
     * The project window's file table.
     */
    public GridTable getBaseTable() {
        return fileModel.getTable();
    }

    /**
     * How the search text is matched against file names.
     */
    public void setPatternType(SearchPatternType patternType) {
        this.patternType = patternType != null ? patternType : SearchPatternType.PLAIN;
        showFiles();
    }

    /**
     * Takes the owner whose model the tree shows, and follows that model from now on.
     */
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
        presenter.getTreeModel().addListener(new ModelFollower(this));
    }

    /**
     * Applies the look of a kind of tree: the project's directory tree hides its root.
     */
    public void setDefaults(Defaults defaults) {
        tree.setRootVisible(defaults != Defaults.DIRECTORY_TREE);
        tree.setShowsRootHandles(true);
    }

    /**
     * True while an operation that reloads the project's models runs.
     */
    public boolean isLoading() {
        return presenter != null && presenter.getTreeModel().isLoading();
    }

    /**
     * The value at the root of the tree: the node the tree shows (for the project window, its
     * model); null before anything is shown.
     */
    public Object getCurrentNode() {
        return getRootNode() != null ? getRootNode().getValue() : null;
    }

    /**
     * Sorts the file table as the stored settings say and keeps them up to date as the user sorts.
     */
    public void select(FileTableSettings settings) {
        this.tableSettings = null;
        if (settings.getSortColumn() != null) {
            for (int i = 0; i < getTable().getModel().getColumnCount(); i++) {
                if (settings.getSortColumn().equals(getTable().getModel().getColumnName(i))) {
                    List keys = new ArrayList();
                    keys.add(new RowSorter.SortKey(i, settings.isAscending() ? SortOrder.ASCENDING : SortOrder.DESCENDING));
                    getTable().getRowSorter().setSortKeys(keys);
                }
            }
        }
        this.tableSettings = settings;
    }

    /**
     * Sorts the table of changed paths as stored and keeps the stored state up to date.
     */
    public void applySettings(RevisionTableSettings settings) {
        select(settings);
    }

    /**
     * Builds the tree again from the presenter's model (or the shown root), keeping the expanded
     * directories and the selection when keepState is set; the stored state of a marked project
     * is applied when its directories first show. With scroll the selection is scrolled into
     * view.
     */
    public void reload(Object directory, boolean keepState, boolean scroll) {
        Object rootValue = presenter != null ? presenter.getTreeModel() : getCurrentNode();
        List expanded = new ArrayList();
        Object selected = keepState ? getSelectedNode() : null;
        // A scan gives the files new nodes: the presenter finds them by their keys, so the same
        // files stay selected.
        Set selectedFiles = keepState && presenter != null ? new HashSet(fileModel.getTable().getSelectedItems()) : null;
        if (keepState && getRootNode() != null) {
            collectExpanded(getRootNode(), expanded);
        }
        TreePathNode root = new TreePathNode(rootValue);
        buildTree(root);
        getModel().setRoot(root);
        applyViewSettings();
        for (Iterator it = expanded.iterator(); it.hasNext(); ) {
            TreePathNode node = findNode(root, it.next());
            if (node != null) {
                tree.expandPath(node.getPath());
            }
        }
        if (selected != null) {
            select(selected, scroll);
        }
        applyConfiguration(root, scroll);
        showFiles();
        if (selectedFiles != null && !selectedFiles.isEmpty()) {
            fileModel.getTable().selectItems(presenter.retainMatching(fileModel.getItems(), selectedFiles));
        }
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
        if (fileModel != null) {
            // The nodes of a tree of TreeNodes are all built at once, and the root is selected.
            buildTree(node);
            getModel().setRoot(node);
            if (root != null) {
                tree.setSelectionPath(node.getPath());
            }
        } else {
            loadChildren(node);
            getModel().setRoot(node);
        }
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

    private void buildTree(TreePathNode node) {
        loadChildren(node);
        for (Iterator it = node.getChildren().iterator(); it.hasNext(); ) {
            buildTree((TreePathNode) it.next());
        }
    }

    private void collectExpanded(TreePathNode node, List expanded) {
        for (Iterator it = node.getChildren().iterator(); it.hasNext(); ) {
            TreePathNode child = (TreePathNode) it.next();
            if (tree.isExpanded(child.getPath())) {
                expanded.add(child.getValue());
                collectExpanded(child, expanded);
            }
        }
    }

    /**
     * Hands the project's view settings to the file filters, and shows the files of the
     * subdirectories too when they say so.
     */
    private void applyViewSettings() {
        ChangeSetHolder holder = presenter != null ? presenter.getTreeModel().getRoot() : null;
        Project2 project = holder != null ? holder.getProject() : null;
        if (project == null) {
            return;
        }
        recursive = project.getFileFilter().getViewRecursive();
        if (fileFilter instanceof FileFilter2) {
            ((FileFilter2) fileFilter).setViewSettings(project.getFileFilter());
        }
        for (Iterator it = filters.iterator(); it.hasNext(); ) {
            Object filter = it.next();
            if (filter instanceof FilterWrapper && ((FilterWrapper) filter).getFilter() instanceof FileFilter2) {
                ((FileFilter2) ((FilterWrapper) filter).getFilter()).setViewSettings(project.getFileFilter());
            }
        }
    }

    /**
     * Expands and selects the directories a marked project stored, once its directories show.
     */
    private void applyConfiguration(TreePathNode root, boolean scroll) {
        FilterConfiguration configuration = presenter != null ? presenter.getTreeModel().getConfiguration() : null;
        if (configuration == null || configuration == appliedConfiguration || root.getChildCount() == 0) {
            return;
        }
        appliedConfiguration = configuration;
        List paths = configuration.getExpandedPaths();
        applyConfiguration(root, paths, configuration.getSelectedPath(), scroll);
    }

    private void applyConfiguration(TreePathNode node, List expandedPaths, String selectedPath, boolean scroll) {
        for (Iterator it = node.getChildren().iterator(); it.hasNext(); ) {
            TreePathNode child = (TreePathNode) it.next();
            String path = pathOf(child.getValue());
            if (path == null) {
                continue;
            }
            if (expandedPaths.contains(path)) {
                tree.expandPath(child.getPath());
            }
            if (path.equals(selectedPath)) {
                tree.setSelectionPath(child.getPath());
                if (scroll) {
                    tree.scrollPathToVisible(child.getPath());
                }
            }
            applyConfiguration(child, expandedPaths, selectedPath, scroll);
        }
    }

    /**
     * Writes the expanded directories and the selected one into the configuration.
     */
    void storeState(FilterConfiguration configuration) {
        List expanded = new ArrayList();
        if (getRootNode() != null) {
            collectExpanded(getRootNode(), expanded);
        }
        List paths = new ArrayList();
        for (Iterator it = expanded.iterator(); it.hasNext(); ) {
            String path = pathOf(it.next());
            if (path != null) {
                paths.add(path);
            }
        }
        configuration.setExpandedPaths(paths);
        configuration.setSelectedPath(pathOf(getSelectedNode()));
    }

    private static String pathOf(Object value) {
        if (value instanceof FileNode) {
            File file = ((FileNode) value).getEntry().getFile();
            return file != null ? file.getAbsolutePath() : null;
        }
        return null;
    }

    /**
     * Whether the name matches the search text as the pattern type says; an empty text matches
     * every name.
     */
    private boolean matchesSearch(String name, String text) {
        if (text.length() == 0) {
            return true;
        }
        if (patternType == SearchPatternType.PLAIN) {
            return name.toLowerCase().contains(text.toLowerCase());
        }
        try {
            String regex = patternType == SearchPatternType.REGEX ? text : wildcardToRegex(text);
            return Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(name).find();
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    private static String wildcardToRegex(String text) {
        StringBuilder regex = new StringBuilder("^");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '*') {
                regex.append(".*");
            } else if (c == '?') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return regex.append('$').toString();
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
            for (Iterator it = filesOf((BrowserNode) directory).iterator(); it.hasNext(); ) {
                Object row = it.next();
                if (accepts(row) && (text.length() == 0 || String.valueOf(source.getText(row)).toLowerCase().contains(text))) {
                    rows.add(row);
                }
            }
        }
        if (directory instanceof TreeNode && fileModel != null) {
            String text = searchField != null && searchField.getText() != null ? searchField.getText().trim() : "";
            rows.clear();
            for (Iterator it = filesOf((TreeNode) directory).iterator(); it.hasNext(); ) {
                Object row = it.next();
                String name = row instanceof TreeItem ? ((TreeItem) row).getName() : String.valueOf(row);
                if ((fileFilter == null || fileFilter.accept(row)) && accepts(row) && matchesSearch(name, text)) {
                    rows.add(row);
                }
            }
        }
        if (directory instanceof PatchFileTree && fileModel != null) {
            String text = searchField != null && searchField.getText() != null ? searchField.getText().trim() : "";
            PatchFileTree patchDirectory = (PatchFileTree) directory;
            for (Iterator it = (recursive ? patchDirectory.getAllFiles() : patchDirectory.getFiles()).iterator(); it.hasNext(); ) {
                Object row = it.next();
                if (accepts(row) && matchesSearch(((PatchFileEntry) row).getName(), text)) {
                    rows.add(row);
                }
            }
            if (sorter != null) {
                Collections.sort(rows, sorter);
            }
        }
        if (changeFilter != null && (directory instanceof WorkingCopy || directory instanceof ModelPath)) {
            String text = searchField != null && searchField.getText() != null ? searchField.getText().trim() : "";
            ModelPath path = directory instanceof ModelPath ? (ModelPath) directory : ModelPath.ROOT;
            for (Iterator it = changesOf(path).iterator(); it.hasNext(); ) {
                NodeChanges row = (NodeChanges) it.next();
                if (accepts(row) && matchesSearch(row.getPath().isRoot() ? "" : row.getPath().getName(), text)) {
                    rows.add(row);
                }
            }
        }
        if (files != null) {
            files.setRows(rows);
        } else {
            fileModel.setItems(rows);
        }
    }

    /**
     * Shows the files of the selected directory's subdirectories in the table too (or stops).
     */
    public void setRecursive(boolean recursive) {
        if (this.recursive != recursive) {
            this.recursive = recursive;
            showFiles();
        }
    }

    private List filesOf(TreeNode directory) {
        if (!recursive) {
            return directory.getFiles();
        }
        List result = new ArrayList(directory.getFiles());
        for (Iterator it = directory.getChildren().iterator(); it.hasNext(); ) {
            Object child = it.next();
            if (child instanceof TreeNode) {
                result.addAll(filesOf((TreeNode) child));
            }
        }
        return result;
    }

    private List filesOf(BrowserNode directory) {
        if (!recursive) {
            return directory.getFiles();
        }
        List result = new ArrayList(directory.getFiles());
        for (Iterator it = directory.getChildren().iterator(); it.hasNext(); ) {
            result.addAll(filesOf((BrowserNode) it.next()));
        }
        return result;
    }

    /**
     * The merge's changes of the working copy at the root, in path order.
     */
    private List changes() {
        Object root = getCurrentNode();
        return root instanceof WorkingCopy ? changeFilter.filterEntries(root, true) : Collections.EMPTY_LIST;
    }

    /**
     * The changes of the entries in the directory (below it too while recursive); a change of the
     * working copy's root directory shows with the root's entries.
     */
    private List changesOf(ModelPath directory) {
        List result = new ArrayList();
        for (Iterator it = changes().iterator(); it.hasNext(); ) {
            NodeChanges changes = (NodeChanges) it.next();
            ModelPath parent = changes.getPath().isRoot() ? ModelPath.ROOT : changes.getPath().getParent();
            if (parent.equals(directory) || (recursive && directory.isAncestorOf(parent))) {
                result.add(changes);
            }
        }
        return result;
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
     * The subdirectories of a merge preview directory that lead to changed entries: the working
     * copy at the root, its directories as paths below it.
     */
    private static final class ChangeChildren implements ChildrenProvider {
        private final TreeTable owner;

        ChangeChildren(TreeTable owner) {
            this.owner = owner;
        }

        public List childrenOf(Object node) {
            ModelPath directory = node instanceof WorkingCopy ? ModelPath.ROOT : node instanceof ModelPath ? (ModelPath) node : null;
            if (directory == null) {
                return Collections.EMPTY_LIST;
            }
            Set children = new TreeSet(new PathOrder());
            for (Iterator it = owner.changes().iterator(); it.hasNext(); ) {
                ModelPath path = ((NodeChanges) it.next()).getPath();
                for (ModelPath parent = path.isRoot() ? null : path.getParent(); parent != null && !parent.isRoot(); parent = parent.getParent()) {
                    if (directory.equals(parent.getParent())) {
                        children.add(parent);
                    }
                }
            }
            return new ArrayList(children);
        }
    }

    /**
     * Orders directory paths by name.
     */
    private static final class PathOrder implements Comparator {
        public int compare(Object a, Object b) {
            return ((ModelPath) a).getPath().compareTo(((ModelPath) b).getPath());
        }
    }

    /**
     * Draws a tree's nodes with the texts and icons of a tree source.
     */
    private static final class SourceRenderer extends DefaultTreeCellRenderer {
        private final TreeSource source;

        SourceRenderer(TreeSource source) {
            this.source = source;
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                                                      boolean expanded, boolean leaf, int row, boolean focused) {
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, focused);
            Object node = value instanceof TreePathNode ? ((TreePathNode) value).getValue() : value;
            setText(source.getText(node));
            setIcon(source.getIcon(node, expanded));
            return this;
        }
    }

    /**
     * The subdirectories of a patch directory.
     */
    private static final class PatchChildren implements ChildrenProvider {
        public List childrenOf(Object node) {
            return node instanceof PatchFileTree ? ((PatchFileTree) node).getDirectories() : Collections.EMPTY_LIST;
        }
    }

    /**
     * The children of a project tree node.
     */
    private static final class NodeChildren implements ChildrenProvider {
        public List childrenOf(Object node) {
            return node instanceof TreeNode ? ((TreeNode) node).getChildren() : Collections.EMPTY_LIST;
        }
    }

    /**
     * Reloads the tree on the event thread when the project's model changes, and stores the
     * tree's state when asked.
     */
    private static final class ModelFollower implements TreeTableModel.Listener, Runnable {
        private final TreeTable owner;

        ModelFollower(TreeTable owner) {
            this.owner = owner;
        }

        public void modelChanged(TreeTableModel model) {
            SwingUtilities.invokeLater(this);
        }

        public void storeState(FilterConfiguration configuration) {
            owner.storeState(configuration);
        }

        public void run() {
            owner.reload(null, true, false);
        }
    }

    /**
     * Writes the file table's sort column into its stored settings.
     */
    private static final class SortListener implements RowSorterListener {
        private final TreeTable owner;

        SortListener(TreeTable owner) {
            this.owner = owner;
        }

        public void sorterChanged(RowSorterEvent e) {
            FileTableSettings settings = owner.tableSettings;
            if (settings == null || e.getType() != RowSorterEvent.Type.SORT_ORDER_CHANGED) {
                return;
            }
            List keys = e.getSource().getSortKeys();
            if (keys.isEmpty()) {
                settings.setSort(null, true);
            } else {
                RowSorter.SortKey key = (RowSorter.SortKey) keys.get(0);
                settings.setSort(owner.getTable().getModel().getColumnName(key.getColumn()),
                        key.getSortOrder() != SortOrder.DESCENDING);
            }
        }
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
    private static final class SearchListener implements ChangeListener {
        private final TreeTable owner;

        SearchListener(TreeTable owner) {
            this.owner = owner;
        }

        public void stateChanged(ChangeEvent e) {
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
