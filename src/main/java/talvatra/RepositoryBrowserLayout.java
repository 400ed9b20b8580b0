/*
 * Builds the browser panel: the toolbar, the session's options panel and the toggle's view,
 * stacked in one fill column with gap rows between them. The refresh and create-directory tasks
 * are created once and shared by the toolbar menu and the context menu. The toolbar is the
 * revision label alone, or the label plus a set-revision button when showExecutable is true.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public final class RepositoryBrowserLayout {

  public static JComponent buildPanel(BrowserSession delegate, ToggleControl model,
                                      boolean showExecutable, boolean singleRevision, Container parent) {
    JComponent target = ComponentFactory.createPanel(parent);

    // singleRevision goes only to the session's options panel and has no other effect on the
    // layout.
    JComponent panel = delegate.createOptionsPanel(singleRevision, target);

    Task refresh = RefreshAction.create(delegate);
    Task createDir = CreateDirectoryAction2.create(delegate);

    // toolbar setup
    JComponent toolBar = buildToolbar(delegate, showExecutable, target);

    // The toolbar menu lists refresh, then create directory, then the view's own actions. The
    // context menu below puts create directory before refresh.
    ToolBarMenu menu = ToolBarMenu.create(delegate.getView().getToolbar(), ActionScope.VIEW);
    menu.add(refresh);
    menu.add(createDir);
    menu.add(delegate.getView().getActions());

    // context menu setup
    JPopupMenu contextMenu = new JPopupMenu();
    contextMenu.add(LabelledComponent.createItem(createDir));
    contextMenu.add(LabelledComponent.createItem(refresh));

    delegate.getView().setContextMenu(new PopupMenuHandler(contextMenu));

    // main layout setup
    GridLayoutBuilder grid = new GridLayoutBuilder(target);
    grid.addFillColumn();

    grid.addRow();
    grid.addGapRow();

    grid.addRow();

    grid.addGapRow();
    grid.addFillRow();
    // Rows run 0 toolbar, 1 gap, 2 options panel, 3 gap, 4 fill row for the toggle view, so the
    // first index in add is the row.
    grid.add(toolBar, 0, 0);

    grid.add(panel, 2, 0);

    grid.add(model.createView(target), 4, 0);

    return target;
  }

  private static JComponent buildToolbar(BrowserSession delegate, boolean showExecutable, Container parent) {
    RevisionLabelPanel labelPanel = new RevisionLabelPanel(delegate);

    if (!showExecutable) {
      // Without showExecutable the label panel is built straight on the caller's parent and no
      // extra container is created.
      return labelPanel.createComponent(parent);
    }

    // panel setup
    JComponent container = ComponentFactory.createPanel(parent);
    JButton select = LabelledComponent.create(SetRevisionAction.create(delegate), container);
    ComponentBatch batch = ComponentBatch.create();
    batch.add(select);
    batch.apply();

    GridLayoutBuilder grid = new GridLayoutBuilder(container);
    grid.addFillColumn();
    grid.addGapColumn();
    grid.addColumn();
    grid.addRow();

    grid.add(labelPanel.createComponent(container), 0, 0);
    // Columns are 0 fill for the label, 1 gap, 2 the button, so the label takes all spare width.
    grid.add(select, 0, 2);

    return container;
  }

}
