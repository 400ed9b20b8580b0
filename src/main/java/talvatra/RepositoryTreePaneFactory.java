/*
 * Builds the directory tree pane. createComponent stores a new menu model, built from the given
 * color scheme, in owner.directoryFilter on every call. It then wraps that model's tree in a
 * TreePanel with a preferred size of 180 by 150.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class RepositoryTreePaneFactory extends PanelFactory {
  final ColorScheme file;
  final LogPanel owner;


  RepositoryTreePaneFactory(final LogPanel owner, final ColorScheme file) {
    this.owner = owner;
    this.file = file;
  }

  @Override
  @NotNull
  protected JComponent createComponent(final @NotNull Container parent) {
    owner.directoryFilter = RevisionMenuController.createMenuModel(file);

    final TreePanel treePanel = new TreePanel(owner.directoryFilter.getTree(), parent);
    ComponentSizing.setPreferredSize(treePanel, new Dimension(180, 150));
    return treePanel;
  }
}
