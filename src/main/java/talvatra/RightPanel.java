/*
 * Builds the compare window's right pane: a header holding the file filter field and a toolbar,
 * plus the table of changed files. Both methods write into the view's toolBar, filterField and
 * rowModel fields. CompareView reads those fields afterwards to build its view model and toolbar
 * handler.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class RightPanel extends ComponentBuilder {
  final CompareView view;

  RightPanel(CompareView view) {
    this.view = view;
  }

  @Override
  @NotNull
  protected JComponent createHeader(@NotNull Container parentPane) {
    JComponent rightBottomPane = ComponentFactory.createPanel(parentPane);
    rightBottomPane.setOpaque(false);

    view.toolBar = ComponentFactory.createToolBar("compare-urls", rightBottomPane);

    view.filterField = new SearchField("File Filter", rightBottomPane);

    GridLayoutBuilder layout = new GridLayoutBuilder(rightBottomPane);
    layout.addFillColumn();
    layout.addGapColumn();
    layout.addFillColumn();
    layout.addFillRow();
    // The filter field and the toolbar go at grid positions 0,0 and 0,2, the two fill columns on
    // either side of the gap column.
    layout.add(view.filterField.getPanel(), 0, 0, 1, 1, false, true, false, true);
    layout.add(view.toolBar, 0, 2, 1, 1, false, true, false, true);

    return rightBottomPane;
  }

  @Override
  @NotNull
  protected JComponent createContent(@NotNull Container parentPane) {
    // Column order is icon, change kind, content, properties, then the node source's column. The
    // first two columns are set non-resizable below.
    List columns = new ArrayList();
    columns.add(new DiffIconRenderer());
    columns.add(new NameComparator());
    columns.add(new ContentColumnComparator());
    columns.add(new ModifiedComparator());
    columns.add(view.rootNode.createColumn());

    view.rowModel = ListModel2.create(columns, true);

    GridTable table = GridTable.create(view.rowModel);
    table.setColumnResizable(0, false);
    table.setColumnResizable(1, false);

    ScrollPaneWrapper scrollPane = ScrollPaneWrapper.wrap(table, new Dimension(300, 150), parentPane);

    return scrollPane;
  }
}
