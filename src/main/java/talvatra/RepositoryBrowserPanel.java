package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A panel displaying directories and actual files inside them.
 */
public final class RepositoryBrowserPanel implements BrowserCallbacks {

  /**
   * Binding state.
   */
  private final BrowserState state = new BrowserState();

  @NotNull
  private final ParentWindow parentWindow;

  private final ClientConfig clientConfig;

  private final EditionCheck editionCheck;

  /**
   * Repository manager for scanning.
   */
  private final RepoManager repoManager;

  private final ClientContext clientContext;
  
  /**
   * Columns configuration, if any.
   */
  final ColumnContext columnContext;

  /**
   * Default providers.
   */
  final ProviderRegistry providers = ProviderRegistries.current();

  /**
   * Whether layouts not applicable to the selection are pruned on reload.
   */
  private final boolean expandOnLoad;

  /**
   * Expansion listener.
   */
  final TreeExpansionVetoListener expansionListener;

  /**
   * Actions.
   */
  private final ToggleAction toggleAction;

  /**
   * Tree of directories.
   */
  TreeView treeView;

  /**
   * Directories tool-bar.
   */
  JToolBar directoriesToolBar;

  private JComponent directoriesPane;

  /**
   * Model to handle search filter.
   */
  TreeSearchModel treeSearch;

  /**
   * Table of files.
   */
  ListModel2 filesTable;

  /**
   * Search field.
   */
  SearchField searchField;

  /**
   * Files tool-bar.
   */
  JToolBar filesToolBar;

  private JComponent filesPane;

  /**
   * Created in createTreeTable, so it is null until buildPanel has run; getController, setBusy and
   * reload depend on it.
   */
  private BrowserController controller;

  /**
   * Also created in createTreeTable; every tree method here needs buildPanel to have run.
   */
  private TreeTable treeTable;

  /**
   * Wether the files-part of the browser panel is visible.
   */
  private boolean filesVisible = true;

  /**
   * Current selection path.
   */
  private RepositoryNode selection;

  /**
   * Wether this panel has finished initialization.
   */
  private boolean ready;

  /**
   * Runs the loading jobs of the tree.
   */
  private final ResultHandler2 handler;

  /**
   * Whether a job of the browser runs; the tree is not updated meanwhile.
   */
  private volatile boolean busy;

  /**
   * Whether loading lists the hidden entries too.
   */
  private volatile boolean showHidden;

  /**
   * Only the listener and toggle action are made here; the components come from buildPanel.
   */
  public RepositoryBrowserPanel(
      ResultHandler2 handler,
      @NotNull RepoManager repoManager,
      @NotNull ClientContext clientContext,
      ColumnContext columnContext, 
      boolean expandOnLoad, 
      @NotNull ParentWindow parentWindow, 
      ClientConfig clientConfig, 
      EditionCheck editionCheck) {

    this.columnContext = columnContext;
    this.expandOnLoad = expandOnLoad;
    this.repoManager = repoManager;
    this.clientContext = clientContext;
    this.parentWindow = parentWindow;
    this.clientConfig = clientConfig;
    this.editionCheck = editionCheck;
    this.handler = handler;

    expansionListener = new TreeExpansionVetoListener(handler, this, parentWindow, repoManager);
    toggleAction = new ToggleAction(this);
    // Checked at start because the files part is visible by default.
    toggleAction.setChecked(filesVisible);    
  }

  public void scheduleRepaint() {
    Initializer.invokeLater(new TreeRepaintTask(this));
  }

  @NotNull
  public BrowserController getController() {
    return controller;
  }

  public void setBusy(boolean busy) {
    // Busy disables the tree through the controller.
    this.busy = busy;
    controller.setTreeEnabled(!busy);
  }

  /**
   * Returns current selection url.
   */
  public RepositoryUrl getSelectedUrl() {
    return selection != null ? selection.getRootUrl() : null;
  }

  /**
   * Returns the selected node, or null.
   */
  @Nullable
  public RepositoryNode getSelection() {
    return selection;
  }

  public ModelPath getSelectedPath() {
    // Null unless a selection with both a root URL and a location URL exists.
    if (selection != null && selection.getRootUrl() != null
        && selection.getLocationUrl() != null) {
      return selection.getRootUrl().createPath(selection.getLocationUrl());
    } else {
      return null;
    }
  }

  /**
   * Sets selected node.
   */
  public void setSelection(RepositoryNode selection) {
    this.selection = selection;

    if (selection != null) {
      // Layout matches for the new node and its children are recomputed before the tree selects
      // it.
      assignLayout(clientContext, selection);      
    }

    treeTable.select(selection, true);
  }

  /**
   * Returns the root node of the tree.
   */
  public TreePathNode getTreeRoot() {
    return treeTable.getRootNode();
  }

  /**
   * Applies an editable to the directories tree.
   */
  public void applyEditable(Editable l) {
    treeView.getTree().apply(l);
  }

  /**
   * Applies a filter to the files table.
   *
   * @param filter row filter
   */
  public void setFilter(RowFilter filter) {
    filesTable.getTable().setFilter(filter);
  }

  /**
   * Enabled or disabled the tree and files list.
   *
   * @param on true to enable, false to disable
   */
  public void setTreeEnabled(boolean on) {
    treeTable.setEnabled(on);
  }

  public JToolBar getDirectoriesToolBar() {
    return directoriesToolBar;
  }

  public JToolBar getFilesToolBar() {
    return filesToolBar;
  }

  /**
   * @return The model to handle the tree search
   */
  public TreeSearchModel getTreeSearch() {
    return treeSearch;
  }

  /**
   * This is the TreeTable to directly take command of the tree table.
   */
  TreeTable getTreeTable() {
    return treeTable;
  }

  /**
   * Set wether the files-part of the browser will be visible.
   */
  public void setFilesVisible(boolean on) {
    // No-op when unchanged, so sizing and the toggle action are left alone.
    if (filesVisible == on) {
      return;
    }

    filesVisible = on;
    updateFilesVisibility();

    if (!on) {
      ComponentSizing.hide(directoriesPane);
    }
    // Keeps the toggle action in step with the visibility.
    toggleAction.setChecked(on);
  }

  /**
   * @return an action to join/split the files and directories pane
   */
  public Task getToggleAction() {
    return toggleAction;
  }

  public Task getTreeSelectionModel() {
    return treeTable.getSelectionHandler();
  }

  public JComponent buildPanel(Boolean compact, Container context) {

    // create main split-pane
    JSplitPane splitPane = ComponentFactory.createSplitPane(context);
    // Weight 0 gives all extra space to the right or bottom component.
    splitPane.setResizeWeight(0D);

    GridConstraints c = new GridConstraints();

    // Both panes must be built before createTreeTable, which hands treeView, filesTable and
    // searchField to the TreeTable.
    createDirectoriesPane(c, compact != null, splitPane);
    createFilesPane(c, compact != null, splitPane);
    createTreeTable();

    // Null compact keeps the default layout; true or false sets the files visibility and splits
    // extra space evenly.
    if (compact != null) {
      splitPane.setResizeWeight(0.5D);
      filesVisible = compact;
      toggleAction.setChecked(filesVisible);
      updateFilesVisibility();
    }

    return splitPane;
  }

  /**
   * Updates the expansion listener.
   */
  public void refreshExpansion() {
    expansionListener.resetExpanding();
  }

  /**
   * The repository root shown as the top of the tree; null before one is shown.
   */
  public RepositoryRoot getRoot() {
    Object root = treeTable != null ? treeTable.getCurrentNode() : null;
    return root instanceof RepositoryRoot ? (RepositoryRoot) root : null;
  }

  /**
   * The view options a load of the tree reads the directories with.
   */
  public TreeSnapshot getSnapshot() {
    return new TreeSnapshot(showHidden);
  }

  /**
   * Lists the hidden entries too (or no longer), reading the loaded directories again.
   */
  public void setShowHidden(boolean on) {
    showHidden = on;
    RepositoryRoot root = getRoot();
    if (root != null) {
      handler.handle(new NodeRefreshTask(root, this, repoManager.createRepository(), parentWindow));
    }
  }

  /**
   * Shows the files of all loaded subdirectories of the selected directory too (or no longer).
   */
  public void setFilter(boolean recursive) {
    treeTable.setRecursive(recursive);
  }

  /**
   * A load of the tree ended: further directories may be expanded.
   */
  public void clearLoading() {
    refreshExpansion();
  }

  public boolean isBusy() {
    return busy;
  }

  /**
   * Shows the loaded directories in the tree again, keeping the expanded ones and the selection;
   * a selected directory that is gone leaves its nearest shown ancestor selected.
   */
  public void beginUpdate() {
    Object selected = treeTable.getSelectedNode();
    treeTable.reload(null, true, false);
    for (BrowserNode node = (BrowserNode) selected; node != null && treeTable.getSelectedNode() == null; node = node.getParentNode()) {
      treeTable.select(node, false);
    }
  }

  /**
   * Shows the files of the selected directory and scrolls it into view.
   */
  public void endUpdate() {
    treeTable.showFiles();
    TreePath selected = treeView.getTree().getSelectionPath();
    if (selected != null) {
      treeView.getTree().scrollPathToVisible(selected);
    }
  }

  /**
   * Selects the loaded directory at the path and expands it.
   */
  public void selectEntry(RepositoryPath path, BrowserNode entry) {
    findNode(treeTable.getRootNode(), (ModelPath) path);
    treeTable.select(entry, true);
  }

  /**
   * Creates a revision task for the current selection.
   *
   * @param path the selected path
   * @param paths the paths to analyze
   * @param revision the revision to look for
   * @param reposUrl
   * @return a revision task
   */
  public ChildrenLoadTask createRevisionTask(ModelPath path, List paths, Long revision, RepositoryUrl reposUrl) {
    return ChildrenLoadTask.create(getRoot(), path, reposUrl, paths, revision, this, repoManager.createRepository(), parentWindow);
  }

  /**
   * Creates a revision operation for the current selection.
   *
   * @return a revision operation.
   */
  public RevisionCommand createRevisionOperation()
  {
    return new RevisionOperation(selection, this, repoManager.createRepository(), parentWindow);
  }

  /**
   * Reloads the contents of the browser.
   */
  public void reload() {
    Initializer.assertEventThread();

    // Order: assign layouts, reload the tree, prune layouts, then refresh the controller.
    if (selection != null) {
      assignLayout(clientContext, selection);
    }

    treeTable.reload(selection);

    // Pruning after the reload lets containsUrl see freshly loaded children.
    if (expandOnLoad && selection != null) {
      pruneLayouts(clientContext, selection);
    }
    controller.refresh();
  }

  public void collapseTree() {
    collapseUnloaded(treeTable.getRootNode());    
  }

  /**
   * Show the path as selected, either in the files table or in the directories tree.
   *
   * @param path the path to show
   * @param root the root node
   */
  public void showPath(ModelPath path, BrowserNode root) {

    ModelPath parent = path.getParent();

    // A path at the top, or whose parent is not this root, is shown in the tree; otherwise it is
    // looked up in the root's files, and no match selects nothing.
    if (parent == null || !root.getPath().equals(parent)) {
      // need to scan the tree
      TreePath content = TreeUtils.findPath(treeView.getTree(), root);
      treeView.getTree().requestFocusInWindow();
      TreeScrollHelper.scrollTo(treeView.getTree(), content);
    } else {
      List children = root.getFiles();
      for (int i = 0; i < children.size(); i++) {
        BrowserChild child = (BrowserChild)children.get(i);
        if (child.getPath().equals(path)) {
          // The files pane is shown before its row is selected.
          if (!filesVisible) {
            setFilesVisible(true);
          }
          TableUtils.selectRow(filesTable.getTable(), child);
          filesTable.getTable().requestFocusInWindow();
          return;
        }
      }
    }
  }

  /**
   * Select a path in the browser, expanding and descending as needed.
   *
   * @param path a model path to show
   */
  public void selectPath(ModelPath path) {
    findNode(treeTable.getRootNode(), path);
  }

  /**
   * Returns null when this node's path does not match; every matching node on the way is expanded
   * one level. If no child matches deeper, the deepest matching node is returned, e.g. a request
   * for /a/b/c with only /a/b loaded returns the /a/b node.
   */
  public BrowserNode findNode(TreePathNode node, ModelPath path) {
    BrowserNode browserNode = (BrowserNode)node.getValue();
    ModelPath candidatePath = browserNode.getPath();
    ModelPath matching = path.relativeTo(candidatePath);

    if (matching == null) {
      // this node is a dead path.
      return null;
    }
    treeView.getTree().expandPath(node, 1);

    // we may have an exact match
    if (path.equals(candidatePath)) {
      return browserNode;
    } 

    // otherwise descend.    
    List children = node.getChildren();

    for (int i = 0; i < children.size(); i++) {
      TreePathNode child = (TreePathNode)children.get(i);
      BrowserNode found = findNode(child, path);
      if (found != null) {
        return found;
      }
    }

    return browserNode;    
  }

  /**
   * Bind a double-click.
   *
   * @param task the task to bind
   */
  public void bindDoubleClick(Task task) {
    TableDoubleClickBinder.bind(filesTable.getTable(), task);
  }

  /**
   * Install drag and drop support on the tree and the files table.
   *
   * @param importer the bulk importer
   * @param dragSource the bulk drag source
   * @param settings
   */
  public void installDragAndDrop(@NotNull TreeTransferHandler importer,
                                 @NotNull DragDataProvider dragSource,
                                 TransferSettings settings) {
    TreeTransfer.install(treeView.getTree(), TransferHandler.COPY_OR_MOVE, importer);
    TableDragSource.install(filesTable.getTable(), TransferHandler.COPY_OR_MOVE, dragSource);
    TreeHandler.install(treeView.getTree(), settings);
  }

  /**
   * @return true when the browser has initialized, false otherwise
   */
  public boolean isReady() {
    return ready;
  }

  /**
   * Mark this panel as ready.
   */
  public void markReady() {
    ready = true;
  }

  /**
   * Create stubs and construct the tree.
   */
  private void createTreeTable() {
    // The same stub serves the TreeTable and the selection filter; the second stub is separate.
    BrowserStub stub = new BrowserStub();

    treeTable = new TreeTable(treeView,
        filesTable,
        providers.getTreeSource(),
        new ScanningChildrenProvider(),
        stub,
        new BrowserStub(),
        searchField, Collections.singletonList(TreeSelectionFilter.create(stub)));
    treeTable.setClientConfig(clientConfig);
    treeTable.setRoot(ClientDefaults.DEFAULT_ROOT);

    // Created last, once the TreeTable exists.
    controller = new BrowserController(treeTable, this, state, editionCheck);
  }

  /**
   * Create the directories pane.
   *
   * @param c the grid constraints
   * @param compact wether the creation of a compact view is required
   * @param context component creation context
   */
  private void createDirectoriesPane(GridConstraints c, boolean compact, Container context) {
    // create the UI components.
    SectionBuilder directoriesBuilder = new DirectoriesPane(this, compact);
    // DirectoriesPane assigns treeView and treeSearch during build, so treeView is usable right
    // after.
    directoriesPane = directoriesBuilder.build("Directories", c, context);

    // bind components.
    ViewBinder.bind(directoriesBuilder, "directories", Collections.singleton(treeView.getTree()), Collections.emptySet(), state);
  }

  /**
   * Create the files pane.
   *
   * @param c grid constraints
   * @param compact wether the creation of a compact view is required
   * @param context component creation context
   */
  private void createFilesPane(GridConstraints c, boolean compact, Container context) {

    // create the ui components
    SectionBuilder filesPanel = new FileFilterPage(this, compact);
    // Building assigns the files components, and the size line below then fixes the minimum to the
    // built size.
    filesPane = filesPanel.build("Files", c, context);

    // make sure the min size will be correct
    ComponentSizing.setSizes(filesPane, 
        filesPane.getMinimumSize(),
        filesPane.getPreferredSize());

    // bind components.
    ViewBinder.bind(filesPanel, "files", Collections.singleton(filesTable.getTable()), Collections.singleton(searchField.getTextField()), state);
  }

  /**
   * Collapse all unloaded items in the tree below the given node.
   *
   * @param root the root item
   */
  private void collapseUnloaded(TreePathNode root) {
    TreeView tree = treeView.getTree();
    // Collapsed subtrees are left as they are.
    if (tree.isCollapsed(root.getPath())) {
      return;
    }

    List children = root.getChildren();

    for (int i = 0; i < children.size(); i++) {
      TreePathNode child = (TreePathNode)children.get(i);
      // An unloaded child is collapsed; a loaded one is searched further.
      if (!((BrowserNode)child.getValue()).isLoaded()) {
        tree.collapsePath(child.getPath());
      } else {
        collapseUnloaded(child);
      }
    }
  }

  /**
   * Shows or hides the files-part according to its visibility flag; when shown, both
   * components of the split pane are reset to their preferred sizes.
   */
  private void updateFilesVisibility() {
    // The files pane's parent must be the JSplitPane; when shown, both sides go back to preferred
    // sizes.
    filesPane.setVisible(filesVisible);

    if (!filesVisible) {
      return;
    }

    // reset sizes of both components to preferred sizes
    JSplitPane parent = (JSplitPane)filesPane.getParent();
    parent.resetToPreferredSizes();
  }

  /**
   * Prune all layouts that are not applicable for this node.
   *
   * @param context the client context
   * @param root the root to prune at.
   */
  private static void pruneLayouts(ClientContext context, RepositoryNode root) {
    // Iterates a copy so removeLayout cannot disturb the loop.
    List clones = new ArrayList(context.getLayouts());
    for (int i = 0; i < clones.size(); i++) {
      TagBranchLayout layout = (TagBranchLayout) clones.get(i);
      if (!isLayoutApplicable(layout, root)) {
        context.removeLayout(layout);
      }
    }
  }

  /**
   * Assign a layout to a browser node and its children, if available.
   *
   * @param context the client context
   * @param node the node to match a layout with
   * @return true if a layout is available, false otherwise
   */
  private static boolean assignLayout(ClientContext context, BrowserNode node) {

    // Children first; every node ends with a match or null, and the children's results are not
    // used.
    for (int i = 0; i < node.getChildren().size(); i++) {
      BrowserNode child = (BrowserNode)node.getChildren().get(i);
      assignLayout(context, child);
    }

    RepositoryUrl nodeUrl = node.getUrl();

    TagBranchLayout marker = context.findLayout(nodeUrl, false);

    if (marker == null) {
      node.setMatch(null);
      return false;
    }

    ViewMatch m = matchLayout(marker, nodeUrl);
    if (m == null) {
      node.setMatch(null);
      return false;
    } else {
      node.setMatch(m);
      return true;
    }
  }

  /**
   * Checks if a node is a valid layout branch, tag or trunk.
   *
   * @param layout the layout to match to
   * @param url the path to check
   * @return a layout marker, or null if the path cannot be matched
   */
  private static ViewMatch matchLayout(TagBranchLayout layout, RepositoryUrl url) {

    // if there is a compiled layout, then use it for matching.
    CompiledLayout compiled = layout.getCompiledLayout();

    // Without a compiled layout only the layout root itself matches, as EXACT.
    if (compiled == null) {
      return url.equals(layout.getRoot()) ? ViewMatch.EXACT : null;
    }

    // if this isn't below the root then we definitely prune.
    if (!url.startsWith(compiled.getRoot())) {
      return null;
    }

    // now we must match the pattern, if applicable ...
    LayoutMatch match = compiled.findMatch(url);
    // Without a matching pattern: the root itself is EXACT, a branch, tag or trunk is PARENT,
    // anything else is null.
    if (match == null || !match.isPatternRoot()) {
      // if the root matches exactly, that still wins
      if (compiled.getRoot().equals(url)) {
        return ViewMatch.EXACT;
      }

      // else we just see if this is a branch, tag or trunk.
      if (!compiled.isBranch(url) && !compiled.isTag(url) && !compiled.isTrunk(url)) {
        return null;
      } else {
        return ViewMatch.PARENT;
      }
    } else {
      // A pattern match maps TAG and BRANCH directly; any other kind must be OTHER.
      LayoutKind kind = match.getKind();
      if (kind == LayoutKind.TAG) {
        return ViewMatch.TAG;
      } else if (kind == LayoutKind.BRANCH) {
        return ViewMatch.BRANCH;
      } else {
        Assert.isTrue(kind == LayoutKind.OTHER);
        return ViewMatch.OTHER;
      }
    }
  }

  /**
   * Decide whether a layout is applicable to a repository node.
   *
   * @param layout the layout to investigate
   * @param root the node to investigate
   * @return true if applicable, false otherwise
   */
  private static boolean isLayoutApplicable(TagBranchLayout layout, RepositoryNode root) {
    // No location URL: applicable. Layout root strictly below the node: not applicable, e.g. node
    // /r/proj and layout /r/proj/sub. Node at or below the layout root: only if containsUrl finds
    // it. Unrelated: applicable.
    RepositoryUrl rootUrl = root.getLocationUrl();
    RepositoryUrl layoutUrl;

    // without a url any layout implicitly goes.
    if (rootUrl == null) {
      return true;
    }

    layoutUrl = layout.getRoot();
    if (layoutUrl.startsWith(rootUrl) && !layoutUrl.equals(rootUrl)) {
      return false;
    }

    if (rootUrl.startsWith(layoutUrl)) {
      // if any loaded node matches the layout, then a layout is applicable.
      return containsUrl(root, layout.getRoot());
    } else {
      return true;
    }
  }

  /**
   * Check loaded nodes, if any, to see if a node loaded from the repository contains the url
   * as a deeper or exact child.
   */
  private static boolean containsUrl(BrowserNode node, RepositoryUrl url) {

    // check for a mismatch.
    if (!node.getUrl().startsWith(url)) {
      // False when the node is not at or below the URL; true when it is unloaded or exactly the
      // URL; otherwise true only if some child qualifies.
      return false;
    }

    // we have a match; if this is not loaded or the exact url we are done. Otherwise
    // descend.
    if (!node.isLoaded() || node.getUrl().equals(url)) {
      return true;
    }

    for (int i = 0; i < node.getChildren().size(); i++) {
      BrowserNode child = (BrowserNode)node.getChildren().get(i);

      if (containsUrl(child, url)) {
        return true;
      }
    }
    return false;
  }
}
