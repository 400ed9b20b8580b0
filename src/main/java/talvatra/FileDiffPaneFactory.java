/*
 * Builds a borderless editor pane with a hyperlink handler and adds it to the shared set of
 * created panes. It also registers a selection listener for that pane with the owner's controller
 * and returns the pane wrapped in a scroll container with a 150 by 50 size.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.border.EmptyBorder;

import org.jetbrains.annotations.NotNull;

class FileDiffPaneFactory extends PanelFactory {
  final Set createdPanes;
  final LogPanel owner;


  FileDiffPaneFactory(final LogPanel owner, final Set createdPanes) {
    this.owner = owner;
    this.createdPanes = createdPanes;
  }

  @Override
  @NotNull
  protected JComponent createComponent(final @NotNull Container parent) {
    final JEditorPane pane = ComponentSizing.createEditorPane((Float) null);
    pane.addHyperlinkListener(new HyperlinkHandler());
    pane.setBorder(new EmptyBorder(0, 0, 0, 0));

    // Each call adds another pane to the set supplied by the owner, so every pane built stays
    // reachable through that set.
    createdPanes.add(pane);

    owner.controller.addSelectionListener(owner.createSelectionListener(pane));
    return ScrollWrapper.wrap(pane, new Dimension(150, 50), parent);
  }
}
