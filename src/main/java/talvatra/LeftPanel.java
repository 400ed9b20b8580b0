/*
 * Builds the compare window's left pane: an empty header panel and a tree view of diff nodes drawn
 * with the view's formatter. createContent stores the tree view in the view's fileModel field,
 * which CompareView reads afterwards to build its view model.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class LeftPanel extends ComponentBuilder {
  final CompareView view;

  LeftPanel(CompareView view) {
    this.view = view;
  }

  @Override
  @NotNull
  protected JComponent createHeader(@NotNull Container parentPane) {
    JComponent rightBottomPane = ComponentFactory.createPanel(parentPane);
    return rightBottomPane;
  }

  @Override
  @NotNull
  protected JComponent createContent(@NotNull Container parentPane) {
    TreeView fileModel = ViewModel.createTreeView(new DiffNodeRenderer(view.urlFormatter));

    view.fileModel = fileModel;

    TreePanel tree = new TreePanel(fileModel.getComponent(), parentPane);
    ComponentSizing.setPreferredSize(tree, new Dimension(180, 150));

    return tree;
  }
}
