/*
 * Joins a browser session to a hidden-files toggle and gives the dialog the tree selection, the
 * revision and the built view. The constructor creates the session before the toggle, and the
 * toggle gets this controller so onToggle can reach context. createView hands layout to
 * RepositoryBrowserLayout, while getSelectedTarget, addAction and openPath all work through the
 * session's view tree.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class RepositoryBrowserController implements Refreshable {

  final BrowserSession context;
  private final ToggleControl model;
  private final boolean showAll;

  public RepositoryBrowserController(boolean showAll, @NotNull Toggleable browserPanel,
                                     @NotNull AppContext errorHandler, @NotNull OperationContext operationContext,
                                     @NotNull ModelValue owner, @NotNull ParentWindow window) {
    this.showAll = showAll;
    context = BrowserSession.create(this, operationContext, window);
    model = new HiddenFilesToggle(errorHandler, this, browserPanel, owner);
  }

  public void applyFilter(@NotNull Job job) {
    model.apply(job);
  }

  /**
   * Refreshable is satisfied with an empty body, so a refresh request does nothing here.
   */
  public void refresh() {
  }

  public SelectedTarget getSelectedTarget() {
    BrowserNode node = context.getView().getTree().getSelectedNode();

    // Returns null when nothing is selected. The directory flag is true only when the selected
    // node is a RepositoryNode.
    return node != null ? new SelectedTarget(node.getPath(), node instanceof RepositoryNode) : null;
  }

  public Long getRevision() {
    return context.getSelectedRevision();
  }

  public JComponent createView(Container parent) {
    // showAll is passed on as buildPanel's singleRevision argument. RepositoryBrowserDialog fills
    // it from its own readOnly flag.
    return RepositoryBrowserLayout.buildPanel(context, model, true, showAll, parent);
  }

  public void addAction(@NotNull ChangeObserver target) {
    context.getView().getTree().addRefreshable(target);
  }

  public void openPath(@NotNull TreeLocation target, ModelPath path) {
    context.open(target, null, path, null);
  }
}
