/*
 * Builds the directories section of the browser: a toolbar and a scrolled tree view. Each created
 * component is written into a field of the given panel, so the panel can reach it once building is
 * done.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;

/**
 * Build a section containing a directories pane.
 */
class DirectoriesPane extends SectionBuilder {

  final boolean compact;

  final RepositoryBrowserPanel panel;

  DirectoriesPane(RepositoryBrowserPanel panel, boolean compact) {
    super();
    this.panel = panel;
    this.compact = compact;
  }

  @Override
  @NotNull
  protected JComponent createToolbar(@NotNull Container context) {
    panel.directoriesToolBar = ComponentFactory.createToolBar("directories", context);
    return panel.directoriesToolBar;
  }

  @Override
  @NotNull
  protected JComponent createContent(@NotNull Container context) {
    // Create the tree and attach the expansion listener.
    panel.treeView = TreeTable.createTreeView(new RepositoryTreeModel());
    TreeView tree = panel.treeView.getTree();
    tree.expandRoot();
    panel.treeSearch = new TreeSearchModel(tree);
    // The panel's shared will-expand listener sees every later expansion of this tree, so the
    // panel can act on directories as they are opened.
    tree.addTreeWillExpandListener(panel.expansionListener);

    JScrollPane pane = new TreeScrollPane(tree, context);

    // Compact mode lets the pane shrink to 100x100 and prefers 250x250; otherwise its size is
    // fixed at 180x150.
    if (compact) {
      pane.setMinimumSize(new Dimension(100, 100));
      pane.setPreferredSize(new Dimension(250, 250));
    } else {
      ComponentSizing.setFixedSize(pane, new Dimension(180, 150));
    }
    return pane;
  }
}
