/*
 * Builds the files section for RepositoryBrowserPanel and stores the widgets it creates in the
 * owner's fields. createToolbar sets searchField, and also filesToolBar without singleFilter;
 * createContent sets filesTable. The panel reaches these widgets through its own fields.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JViewport;

import org.jetbrains.annotations.NotNull;

/**
 * Files section of the repository browser, whose header depends on singleFilter: the search field
 * alone, or the search field with the files tool bar beside it; below it the file table.
 */
class FileFilterPage extends SectionBuilder {

  FileFilterPage(RepositoryBrowserPanel owner, boolean singleFilter) {
    this.owner = owner;
    this.singleFilter = singleFilter;
  }

  @Override
  @NotNull
  protected JComponent createToolbar(@NotNull final Container p) {
    final JComponent res = ComponentFactory.createPanel(p);
    res.setOpaque(false);

    owner.searchField = new SearchField("File Filter", res);

    // One fill column holding only the search field.
    if (this.singleFilter) {
      GridLayoutBuilder gb = new GridLayoutBuilder(res);
      gb.addFillColumn();
      gb.addRow();
      gb.add(owner.searchField.getPanel(), 0, 0, false, true, false, true);
    }
    else {
      owner.filesToolBar = ComponentFactory.createToolBar("files", res);

      // Column 0 is the search field filling the width, column 1 a gap, and column 2 a plain
      // column for the tool bar.
      GridLayoutBuilder gb = new GridLayoutBuilder(res);
      gb.addFillColumn();
      gb.addGapColumn();

      gb.addColumn();
      gb.addRow();

      gb.add(owner.searchField.getPanel(), 0, 0, 1, 1, false, true, false, true);
      gb.add(owner.filesToolBar, 0, 2, 1, 1, false, true, false, true);
    }
    return res;
  }

  @Override
  @NotNull
  protected JComponent createContent(@NotNull Container parent) {
    PathFilterColumn pfc = new PathFilterColumn(owner.providers);

    // The column order matters: the indexes hidden below, 0 and 5, are the name column and the
    // custom filter column.
    List<Row2> columns = new ArrayList<Row2>();
    columns.add(new NameColumn());
    columns.add(new SizeColumn());
    columns.add(new FileDateColumn(owner.columnContext));
    columns.add(pfc);
    columns.add(new StatusColumn());
    columns.add(owner.providers.getCustomFilter());

    owner.filesTable = ListModel2.create(columns, true);

    GridTable table = GridTable.create(owner.filesTable);

    // The path filter column is bound once the table exists.
    pfc.bind(table);
    table.setColumnVisible(0, false);
    table.setColumnVisible(5, false);

    ScrollPaneWrapper scrollPane = new ScrollPaneWrapper(table, parent);
    scrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
    // In single filter mode the list may shrink to 100x100 and prefers 300x250; otherwise it is
    // fixed at 300x150.
    if (this.singleFilter) {
      scrollPane.setMinimumSize(new Dimension(100, 100));
      scrollPane.setPreferredSize(new Dimension(300, 250));
    }
    else {
      ComponentSizing.setFixedSize(scrollPane, new Dimension(300, 150));
    }
    return scrollPane;
  }

  final RepositoryBrowserPanel owner;
  final boolean singleFilter;
}
