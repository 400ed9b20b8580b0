/*
 * Builds the branches section of the branch/tag browser. The header is a toolbar created under the
 * "branches" key and also stored in the owner's toolBar field. The content is a tree pane over the
 * owner's treeView. Both methods reject a null container before building anything.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JToolBar;

class BranchesPanelBuilder extends SectionPanel
{
  final BranchTagBrowser owner;

  BranchesPanelBuilder(BranchTagBrowser browser)
  {
    owner = browser;
  }

  @Override
  protected JComponent createHeader(Container container)
  {
    if (container == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    this.owner.toolBar = ComponentFactory.createToolBar("branches", container);
    JToolBar toolBar = this.owner.toolBar;
    if (toolBar == null)
    {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return (JComponent)toolBar;
  }

  @Override
  protected JComponent createContent(Container container)
  {
    if (container == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    TreePane treePane = new TreePane(this.owner.treeView, container);

    // Gives the tree pane a preferred size of 200 by 200 as its starting size in the section
    // layout.
    ComponentSizing.setPreferredSize(treePane, new Dimension(200, 200));

    if (treePane == null)
    {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return (JComponent)treePane;
  }

}
