/*
 * Builds and drives a panel with two linked views of a repository's branches and tags. One is a
 * tree of branches; the other is a list of the branches and tags under the selected tree node,
 * chosen by the filter mode. reload fetches the tree through a LoadBranchesTask in a progress
 * dialog, and setSelectedTree installs a tree, optionally stripping removed items. showTree and
 * updateFilterMode recompute filteredItems, which filterItems narrows by name. The loading flag
 * decides whether selection queries read the tree or the table. createComponent must run first,
 * since it creates the views, options and menus the other methods use.
 */
package talvatra;

import java.awt.Container;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import org.jetbrains.annotations.NotNull;

/**
 * A panel showing information about branches and tags in a Subversion repository.
 */
class BranchTagBrowser {
  /**
   * One holder shared by every browser instance. createComponent points treeModelCache at it and
   * reload passes it to each LoadBranchesTask, so all browsers hand the same holder to their load
   * tasks.
   */
  private static final CachedTreeHolder treeCache = new CachedTreeHolder();

  /**
   * When true, createComponent adds a ShowRemovedOption to the Options menu. When false, the shown
   * tree always has removed items stripped.
   */
  final boolean extended;

  private final BranchViewContext context;

  private final ParentWindow parent;
  private final RepositoryUrl repositoryRef;

  private final String title;

  private TreeView treeModel;

  TreeComponent treeView;
  TableBuilder tabs;

  private SectionPanel branchesPanel;
  private SectionPanel tagsPanel;

  ListFilter listModel;

  private RecursiveOption recursiveToggle;
  private FilterModeOption branchesAndTagsMode;
  private FilterModeOption branchesOnlyMode;
  private FilterModeOption tagsOnlyMode;

  JToolBar toolBar;
  ViewModeMenuBuilder viewModeMenu;

  private CachedTreeHolder treeModelCache;
  private ShowRemovedOption extraActions;

  // null until tree or table got active; TRUE when the table is the active view
  Boolean loading;

  private CheckBox branchesBox;
  private CheckBox tagsBox;

  /**
   * The full tree last passed to setSelectedTree. refreshSelection derives the displayed tree from
   * it, so toggling the removed-items option or the view mode needs no reload.
   */
  private BranchItem selectedTree;
  /**
   * Layout the current tree was loaded for. reload compares the settings' layout against it to
   * decide whether to keep or clear the tree.
   */
  private TagBranchLayout currentLayout;
  private TagBranchFilter filter;
  /**
   * Filter state copied from the Options menu by updateFilterMode. findSelectedItem and
   * updateFilteredItems read these fields rather than the options themselves.
   */
  private boolean includeTags;
  private boolean includeBranches;
  private boolean recursive;
  /**
   * Items under the selected tree node that pass the filter mode, or an empty list. It is null
   * before the first computation, which filterItems treats as empty.
   */
  private List filteredItems;

  public BranchTagBrowser(@NotNull final RepositoryUrl repositoryRef, final String title, final boolean extended, final BranchViewContext context, @NotNull TagBranchFilter filter, ParentWindow parent) {
    this.repositoryRef = repositoryRef;
    this.title = title;
    this.extended = extended;
    this.context = context;
    this.filter = filter;
    this.parent = parent;
  }

  public void setSelectedTree(BranchItem tree) {
    this.selectedTree = tree;

    refreshSelection();
  }

  public OptionWithRevision getSelectedItem() {
    // Requires a selection that passes the current filter mode. The tree's root node never counts
    // here, because includeRoot is false.
    final TreeItemBase item = (TreeItemBase) Checks.notNull(findSelectedItem(false));
    // the item is still present in the revision before the one it was removed at
    final Long revision = item.getRevisionNumber() != null ? new Long(item.getRevisionNumber().longValue() - 1L) : null;
    // For example, an item with revision number 120 yields 119, and an item without one yields
    // null. The NamedOption records whether the item is a branch.
    return new OptionWithRevision(new NamedOption(item.getName(), item instanceof BranchItem), revision);
  }

  public void addTableAction(Task action) {
    tabs.addAction(action);
  }

  public boolean hasSelection() {
    // Applies the same rules as getSelectedItem, so it tells whether that call has an item to
    // return.
    return findSelectedItem(false) != null;
  }

  public CachedTreeHolder getTreeModelCache() {
    return treeModelCache;
  }

  @NotNull
  public List getSelectedItems() {
    // With the tree active, every selected node carrying a branch is returned, root included and
    // regardless of the filter mode. Otherwise the table's selection is returned as is.
    if (!isTableActive()) {
      final List nodes = TreeUtil.getNodes(treeModel.getSelection());
      if (nodes == null) {
        return Collections.emptyList();
      }
      final List items = new ArrayList();
      for (BranchTreeNode node : (List<BranchTreeNode>) nodes) {
        final BranchItem branch = node.getBranch();
        if (branch != null) {
          items.add(branch);
        }
      }
      return items;
    }
    return tabs.getSelectedItems();
  }

  public JComponent createComponent(Container container) {
    final JComponent component = Components.createPanel(container);
    branchesBox = CheckBox.create(BranchTagStrings.getBranchesLabel(), component);
    tagsBox = CheckBox.create(BranchTagStrings.getTagsLabel(), component);
    final PaneGroup group = new PaneGroup();
    final JSplitPane splitPane = Components.createSplitPane(component);
    splitPane.setResizeWeight(0.0);
    createBranchesPanel(group, splitPane);
    createTagsPanel(group, splitPane);
    // installListeners and updatePanels rely on the tree view and both panels created just above.
    // With loading still null, updatePanels activates the tags panel.
    installListeners();
    updatePanels();
    // The filter options, extraActions and viewModeMenu must exist before the button bar and
    // ViewOptionsButton are built. createOptionsButton puts the options into its popup, and
    // ViewOptionsButton's populateMenu reads viewModeMenu during its construction.
    createOptions();
    treeModelCache = treeCache;
    extraActions = extended ? new ShowRemovedOption(this) : null;
    viewModeMenu = new ViewModeMenuBuilder(this, context);
    toolBar.add(new ViewOptionsButton(this));
    final JComponent buttonBar = createButtonBar(component);
    final GridLayoutBuilder layout = new GridLayoutBuilder(component);
    // The two location lines above the split pane; the buttons beside the pane, at its top.
    layout.addRow();
    // The grid has five rows (content, gap, content, gap, fill) and five columns (content, gap,
    // fill, gap, content). The add calls below address cells by those row and column indices, so
    // reordering these calls shifts every placement.
    layout.addGapRow();
    layout.addRow();
    layout.addGapRow();
    layout.addFillRow();
    layout.addColumn();
    layout.addGapColumn();
    layout.addFillColumn();
    layout.addGapColumn();
    layout.addColumn();
    layout.add(branchesBox.getLabel(), 0, 0);
    // Each location field takes row span 1 and column span 3, covering the fill column and the
    // column beside it. The split pane below likewise spans columns 0 to 2 of the fill row, with
    // the button bar in column 4.
    layout.add(branchesBox.getComponent(), 0, 2, 1, 3, true, false, true, false);
    layout.add(tagsBox.getLabel(), 2, 0);
    layout.add(tagsBox.getComponent(), 2, 2, 1, 3, true, false, true, false);
    layout.add(splitPane, 4, 0, 1, 3);
    layout.add(buttonBar, 4, 4, true, true, true, false);
    return component;
  }

  private void createOptions() {
    recursiveToggle = new RecursiveOption(this);
    // The recursive toggle starts selected, so items of sub-branches are listed from the start.
    recursiveToggle.setSelected(true);
    final ToggleGroup group = new ToggleGroup();
    branchesAndTagsMode = new FilterModeOption(TagBranchFilter.BRANCHES_AND_TAGS, filter, this, group);
    branchesOnlyMode = new FilterModeOption(TagBranchFilter.BRANCHES_ONLY, filter, this, group);
    tagsOnlyMode = new FilterModeOption(TagBranchFilter.TAGS_ONLY, filter, this, group);
    // Runs last because it reads all three mode options and the recursive toggle.
    updateFilterMode();
  }

  public void reload(boolean force) {
    // Three outcomes are possible. With the same layout, a loaded branch tree and no force, reload
    // returns at once. With the same layout otherwise, it loads into the existing view. With a
    // changed layout, it first clears the tree so branches of the old layout are not shown while
    // loading.
    final TagBranchLayout layout = (TagBranchLayout) Checks.notNull(context.getSettings().findLayout(repositoryRef, true));
    if (TagBranchLayout.sameLayout(layout, currentLayout)) {
      if (treeModel.getRoot() instanceof BranchTreeNode && !force) {
        return;
      }
    }
    else {
      showTree(null);
    }
    // Remembered so the next reload can compare against it.
    currentLayout = TagBranchLayout.copyOf(layout);
    final CompiledLayout compiledLayout = (CompiledLayout) Checks.notNull(layout.getCompiledLayout());
    branchesBox.setValue(Formatter.INSTANCE.format(compiledLayout.getBranchesUrl()));
    tagsBox.setValue(Formatter.INSTANCE.format(compiledLayout.getTagsUrl()));
    // force is passed on to the load task, so a forced reload reaches the task as well as skipping
    // the early return above.
    ProgressDialogs.run(new LoadBranchesTask(this, treeCache, repositoryRef, title, context.getRepository().createRepository(), context.getSettings(), parent, force), context.getAuthContext(), "Please wait", true,
                       parent);
  }

  public void addSelectionListener(@NotNull BrowserSelectionListener listener) {
    // One forwarder serves all four sources, so the listener hears of selection changes in the
    // tree or table and of either view gaining focus. Call only after createComponent.
    final SelectionChangeForwarder forwarder = new SelectionChangeForwarder(this, listener);
    treeView.getSelectionModel().addTreeSelectionListener(forwarder);
    treeView.addFocusListener(forwarder);
    tabs.addListener((TableSelectionListener) forwarder);
    tabs.addFocusListener(forwarder);
  }

  void refreshSelection() {
    final BranchItem tree;
    // Removed items stay in view only when the show-removed option exists and is selected, so a
    // non-extended browser always shows the stripped copy. The view mode is stamped on the tree
    // before it is shown.
    if (extraActions != null && extraActions.isSelected()) {
      tree = selectedTree;
    }
    else {
      tree = withoutRemoved(selectedTree);
    }
    viewModeMenu.applyCurrentMode(tree);
    showTree(tree);
  }

  void updateFilterMode() {
    final boolean branches;
    final boolean tags;
    // The three mode options share a ToggleGroup, so one of them is expected to be selected.
    // Reaching the last branch with none selected raises ConsistencyException.
    if (branchesAndTagsMode.isSelected()) {
      branches = true;
      tags = true;
    }
    else if (branchesOnlyMode.isSelected()) {
      branches = true;
      tags = false;
    }
    else {
      if (!tagsOnlyMode.isSelected()) {
        throw new ConsistencyException();
      }
      branches = false;
      tags = true;
    }
    includeBranches = branches;
    includeTags = tags;
    recursive = recursiveToggle.isSelected();
    // A change of mode or recursion recomputes the list at once.
    updateFilteredItems();
  }

  private void installListeners() {
    treeView.addTreeSelectionListener(new TreeSelectionHandler(this));
    final FocusTracker focusHandler = new FocusTracker(this);
    tabs.addListener(focusHandler);
    treeView.addFocusListener(focusHandler);
    final TreePropertyHandler propertyHandler = new TreePropertyHandler(this);
    treeView.addPropertyChangeListener(propertyHandler);
    tabs.addListener(new TableListener(this));
  }

  private void createBranchesPanel(PaneGroup group, Container container) {
    treeModel = new TreeView();
    treeView = new TreeComponent(treeModel);
    treeView.initialize();
    // The root stays hidden until showTree installs a real branch tree.
    treeView.setRootVisible(false);
    treeView.setAutoExpand(true);
    treeView.installToolTips();
    treeView.setCellRenderer(new BranchTreeCellRenderer());
    branchesPanel = new BranchesPanelBuilder(this);
    branchesPanel.install("Branches", group, container);
  }

  private void createTagsPanel(PaneGroup group, Container container) {
    tagsPanel = new FilterPanelBuilder(this);
    tagsPanel.install("Tags/Branches", group, container);
  }

  private JComponent createButtonBar(Container container) {
    final JComponent panel = Components.createPanel(container);
    final ButtonSizeGroup sizeGroup = ButtonSizeGroup.create();
    final GridLayoutBuilder layout = new GridLayoutBuilder(panel);
    // Lays out one row: refresh first, then each extra action after its own gap column, then a gap
    // and the Options popup. With one extra action, the row reads refresh, gap, action, gap,
    // Options. All buttons are then sized alike.
    layout.addRow();
    final JButton refreshButton = LabelledComponent.create(new RefreshAction2(this), panel);
    layout.addColumn();
    layout.add(refreshButton, 0, 0);
    sizeGroup.add(refreshButton);
    for (Task action : (List<Task>) createExtraActions()) {
      final JButton button = LabelledComponent.create(action, panel);
      layout.addGapColumn();
      layout.add(button, layout.addColumn(), 0);
      sizeGroup.add(button);
    }
    layout.addGapColumn();
    final AbstractButton optionsButton = createOptionsButton(panel);
    sizeGroup.add(optionsButton);
    layout.add(optionsButton, layout.addColumn(), 0);
    sizeGroup.equalizeSizes();
    return panel;
  }

  protected List createExtraActions() {
    // Subclasses add buttons between refresh and Options through this hook, which createComponent
    // calls. The base browser adds none.
    return Collections.emptyList();
  }

  private AbstractButton createOptionsButton(Container container) {
    // The popup lists the three filter modes, then the recursive toggle, then the show-removed
    // option when present, with a separator before each later group.
    final PopupMenuBuilder menu = new PopupMenuBuilder(false);
    menu.add(branchesAndTagsMode);
    menu.add(branchesOnlyMode);
    menu.add(tagsOnlyMode);
    menu.addSeparator();
    menu.add(recursiveToggle);
    if (extraActions != null) {
      menu.addSeparator();
      menu.add(extraActions);
    }
    final PopupButton button = new PopupButton("Options");
    button.setPopupMenu(menu.getMenu().getPopupMenu());
    return button.createButton(container);
  }

  private void showTree(BranchItem tree) {
    // A null tree installs an empty placeholder root, which updateFilteredItems treats as no
    // selection. Otherwise the whole tree is expanded with its root shown. The filtered items are
    // recomputed in both cases because the root changed.
    if (tree == null) {
      treeModel.setRoot(new BrowserTreeNode());
      treeView.setRootVisible(false);
    }
    else {
      treeModel.setRoot(createNode(tree));
      treeView.setRootVisible(true);
      TreeUtil.expand(treeView, treeModel.getRoot());
    }
    updateFilteredItems();
  }

  private TreeItemBase findSelectedItem(boolean includeRoot) {
    // With the tree active and a node selected, its branch counts only if branches are included
    // and, unless includeRoot is set, the node has a parent. With the tree active but nothing
    // selected, the table selection is checked instead.
    if (!isTableActive()) {
      final BranchTreeNode node = (BranchTreeNode) TreeUtil.getSelectedNode(treeView);
      if (node != null) {
        if (!includeBranches) {
          return null;
        }
        final BranchItem branch = node.getBranch();
        if (branch != null && (includeRoot || node.getParent() != null)) {
          return branch;
        }
        return null;
      }
    }
    final TreeItemBase item = (TreeItemBase) tabs.getSelectedItem();
    if (item == null) {
      return null;
    }
    // Table items whose kind the filter mode excludes are dropped, e.g. a TagItem in branches-only
    // mode.
    if (item instanceof TagItem && !includeTags) {
      return null;
    }
    if (item instanceof BranchItem && !includeBranches) {
      return null;
    }
    return item;
  }

  private BranchTreeNode createNode(BranchItem branch) {
    // Mirrors child branches only: tags never become tree nodes and reach the list through
    // collectItems.
    final List children = new ArrayList();
    for (BranchItem child : (List<BranchItem>) branch.getChildren()) {
      children.add(createNode(child));
    }
    return new BranchTreeNode(branch, children);
  }

  private boolean isTableActive() {
    // A null loading counts as table active, so selection queries read the table until
    // updateActiveView records the tree.
    return loading == null || loading;
  }

  final void updateActiveView() {
    // Only the first activation is recorded, and later calls leave loading as is. If neither view
    // qualifies, loading stays null and the next call tries again.
    if (loading != null) {
      return;
    }
    if (treeView.isEnabled() && !tabs.isActive()) {
      loading = Boolean.FALSE;
    }
    else if (tabs.isActive()) {
      loading = Boolean.TRUE;
    }
  }

  final void updatePanels() {
    // Exactly one panel is active at a time. The branches panel is active only when loading is
    // FALSE; the tags panel is active when it is null or TRUE.
    branchesPanel.setActive(loading == Boolean.FALSE);
    tagsPanel.setActive(loading != Boolean.FALSE);
  }

  final void updateFilteredItems() {
    // Only the first selected node counts. When it is missing, or is the placeholder root (not a
    // BranchTreeNode), the list is cleared.
    final BrowserTreeNode node = TreeUtil.getFirstNode(treeModel.getSelection());
    if (!(node instanceof BranchTreeNode)) {
      setFilteredItems(Collections.emptyList());
      return;
    }
    final BranchItem branch = ((BranchTreeNode) node).getBranch();
    final ArrayList items = new ArrayList();
    collectItems(branch, items, includeBranches, includeTags, recursive);
    setFilteredItems(items);
  }

  private void setFilteredItems(List filteredItems) {
    this.filteredItems = filteredItems;
    // Every assignment refreshes the list model, so the list view follows the new items.
    listModel.refresh();
  }

  List filterItems(String pattern, boolean matchCase) {
    // A null list gives an empty result. A null pattern returns a read-only view of all items.
    // Otherwise, names are tested against the compiled pattern into a new list.
    if (filteredItems == null) {
      return Collections.emptyList();
    }
    if (pattern == null) {
      return Collections.unmodifiableList(filteredItems);
    }
    final TextMatcher matcher = MatcherFactory.create(matchCase, false, true).compile(pattern);
    final List result = new ArrayList(filteredItems.size());
    for (TreeItemBase item : (List<TreeItemBase>) filteredItems) {
      if (matcher.matches(item.getName())) {
        result.add(item);
      }
    }
    return result;
  }

  private void collectItems(BranchItem branch, List items, boolean branches, boolean tags, boolean recursive) {
    // Collects direct children that are not top-level, then the node's tags, then recurses when
    // asked. Example: A has tag t0 and child B with tag t1. Recursively with both kinds, this
    // gives [B, t0, t1]; without recursion it gives [B, t0].
    final List children = branch.getChildren();
    if (branches) {
      for (BranchItem child : (List<BranchItem>) children) {
        if (!child.isTopLevel()) {
          items.add(child);
        }
      }
    }
    if (tags) {
      items.addAll(branch.getTags());
    }
    if (!recursive) {
      return;
    }
    for (BranchItem child : (List<BranchItem>) children) {
      collectItems(child, items, branches, tags, recursive);
    }
  }

  // Copies the tree without removed items; the children and tags of a removed branch move up to its parent.
  private static BranchItem withoutRemoved(BranchItem branch) {
    // The branch passed in is copied whatever its revision number; only its children and tags are
    // tested, and a non-null revision number marks them as removed. For root R with removed child
    // X holding branch Y and tag t, the copy has Y and t directly under R. Tag objects are shared
    // with the source tree.
    final BranchItem copy = new BranchItem(branch.getRevisionRef(), branch.getName(), branch.isTopLevel());
    copy.setRevisionNumber(branch.getRevisionNumber());
    for (BranchItem child : (List<BranchItem>) branch.getChildren()) {
      final BranchItem childCopy = withoutRemoved(child);
      if (childCopy.getRevisionNumber() == null) {
        copy.addChild(childCopy);
        continue;
      }
      for (BranchItem grandChild : (List<BranchItem>) childCopy.getChildren()) {
        copy.addChild(grandChild);
      }
      for (TagItem tag : (List<TagItem>) childCopy.getTags()) {
        copy.addTag(tag);
      }
    }
    for (TagItem tag : (List<TagItem>) branch.getTags()) {
      if (tag.getRevisionNumber() == null) {
        copy.addTag(tag);
      }
    }
    return copy;
  }
}
