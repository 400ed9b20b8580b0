/*
 * Sets up the status tree table for a working copy and keeps two lists that feed getSelectedItems.
 * One is a snapshot of the tree model's root nodes, refreshed by reloadNodes. The other holds
 * filter nodes built once from the default filter plus each configured ISvnFileFilter. The
 * constructor also registers an expansion handler, which submits a background child refresh for
 * directories not yet scanned, and a column handler, which refreshes the snapshot. The snapshot is
 * replaced and read under this object's lock.
 */
package talvatra;

import com.miratra.openapi.talvatra.file.gui.ISvnFileFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class StatusTreeView2 implements Presenter {
  private final Context context;
  private final Notifier selectionContext;

  private final ListModel2 tableView;

  private final TreeTable treeTable;
  private final TreeTableModel treeModel;

  private final List extraNodes;
  private List selectedNodes;

  public StatusTreeView2(@NotNull StatusSettings statusSettings,
                         @NotNull Context context, @NotNull Notifier selectionContext, @NotNull GeneralSettings2 generalSettings,
                         FilterSource filterSource, ProjectDefaults projectDefaults,
                         @NotNull ListModel2 tableView, @NotNull TreeView treeView,
                         SearchField searchField) {
    this.context = context;
    this.selectionContext = selectionContext;

    this.tableView = tableView;

    // Built before the tree table, which takes this list as an argument.
    extraNodes = createFilters(filterSource.getFileFilters());

    // The model's roots are the table view's current items.
    treeModel = new TreeTableModel(getRoots(), tableView, projectDefaults);

    treeView.getTree().addTreeExpansionListener(new TreeExpansionHandler(this));

    treeTable = new TreeTable(treeView, tableView,
                              statusSettings.getColumns(), statusSettings.getSortKeys(), new FileFilter2(), new TreeRenderer(),
                              searchField, extraNodes);
    treeTable.setPatternType(generalSettings.getFileSearchPatternType());
    treeTable.setPresenter(this);
    treeTable.setDefaults(Defaults.DIRECTORY_TREE);
    treeTable.reload(null, true, false);
    ColumnSetup.install(treeView.getTree(), tableView.getTable(), context);

    // Ensure that node with columns is updated on startup.
    reloadNodes();

    // reloadNodes above runs before this listener is attached, so selectedNodes is set once
    // construction finishes.
    tableView.getTable().getColumnModel().addColumnModelListener(new ColumnChangeHandler(this));
  }

  /**
   * Keeps the nodes of n1 whose key also appears among n2's keys, matching by key rather than
   * identity; n1 {a1, b1} and n2 {a2}, where a1 and a2 share a key, give {a1}.
   */
  public Set retainMatching(Collection n1, Set n2) {
    final Set keys = new HashSet();
    for (Iterator iterator = n2.iterator(); iterator.hasNext();) {
      final ModelNode n = (ModelNode)iterator.next();
      keys.add(n.getKey());
    }

    final Set retained = new HashSet();
    for (Iterator iterator2 = n1.iterator(); iterator2.hasNext();) {
      final ModelNode node2 = (ModelNode)iterator2.next();
      if (keys.contains(node2.getKey())) {
        retained.add(node2);
      }
    }

    return retained;
  }

  public TreeTable getTreeTable() {
    return treeTable;
  }

  /**
   * The tree table, as the project window reads it.
   */
  public TreeTable getView() {
    return treeTable;
  }

  /**
   * The model of the tree, which keeps the project's stored filter state while marked.
   */
  public TreeTableModel getSelectionModel() {
    return treeModel;
  }


  public List getRoots() {
    return tableView.getItems();
  }

  public TreeTableModel getTreeModel() {
    return treeModel;
  }

  public void focusTree() {
    treeTable.getTable().requestFocus();
  }


  public ItemList getSelectedItems() {
    final List result = new ArrayList();

    // Iterates under the lock that reloadNodes uses, so a concurrent reload cannot swap the list
    // during the loop.
    synchronized (this) {
      for (Iterator iterator = selectedNodes.iterator(); iterator.hasNext();) {
        final Row2 n = (Row2)iterator.next();
        if (n instanceof ChangeFilter3) {
          result.add((ChangeFilter3)n);
        }
      }
    }


    // Filter nodes come after the root nodes, and only those that also implement ChangeFilter3 are
    // added.
    for (Iterator iterator2 = extraNodes.iterator(); iterator2.hasNext();) {
      final Item2 element = (Item2)iterator2.next();
      if (element instanceof ChangeFilter3) {
        result.add((ChangeFilter3)element);
      }
    }

    return new ItemList(result);
  }


  void onNodeExpanded(TreePathNode node) {
    final TreeNode nodeBase = (TreeNode)node.getValue();
    // Only file nodes trigger loading; other tree nodes are ignored.
    if (!(nodeBase instanceof FileNode)) {
      return;
    }

    final LogEntry3 entry = ((FileNode)nodeBase).getEntry();
    if (entry != null && !entry.isDirectory()) {  // load dir contents if entry not loaded yet
      final Repository2 repository = context.getRepository();
      final ParentWindow parentWindow = context.getParentWindow();
      final ChangeSetHolder changeSetHolder = context.getChangeSetHolder();
      // The refresh is handed to the context's job runner together with the entry path and the
      // selection notifier.
      context.getJobRunner().submit(new RefreshChildTask(repository, parentWindow, changeSetHolder, entry.getEntryPath(), selectionContext));
    }
  }

  final void reloadNodes() {
    synchronized (this) {
      // A fresh ArrayList copy, so later changes to the model's own list do not alter the
      // snapshot.
      selectedNodes = new ArrayList(treeModel.getRootNodes().getNodes());
    }
  }

  private static List createFilters(@NotNull List extensions) {
    final List extraFileNodes = new ArrayList();

    // The default FileFilter2 always comes first, followed by one FilterAdapter for each
    // configured filter, in list order.
    extraFileNodes.add(FilterWrapper.wrap(new FileFilter2()));

    for (Iterator j = extensions.iterator(); j.hasNext();) {
      final ISvnFileFilter filter = (ISvnFileFilter)j.next();

      extraFileNodes.add(new FilterAdapter(filter));
    }

    return extraFileNodes;
  }
}
