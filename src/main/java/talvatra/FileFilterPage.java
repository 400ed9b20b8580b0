package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JViewport;

import org.jetbrains.annotations.NotNull;

/**
 * Filter page whose layout depends on singleFilter: the search field alone, or the search field
 * stacked above a file combo box.
 */
class FileFilterPage extends AbstractPage {

  FileFilterPage(RepositoryBrowserPanel owner, boolean singleFilter) {
    this.owner = owner;
    this.singleFilter = singleFilter;
  }

  @Override
  @NotNull
  protected JComponent createFilterPanel(@NotNull final Container p) {
    final JComponent res = ComponentFactory.createPanel(p);
    res.setOpaque(false);

    // Both layouts place this field, so it is created before the branch and stored on the owner
    // rather than kept in this page.
    owner.filterField = new SearchField("File Filter", res);

    if (this.singleFilter) {
      GridLayoutBuilder gb = new GridLayoutBuilder(res);
      gb.startRow();
      gb.fillRemaining();
      gb.add(owner.filterField.getPanel(), 0, 0, false, true, false, true);
    }
    else {
      owner.fileCombo = ComponentFactory.createComboBox("files", res);

      GridLayoutBuilder gb = new GridLayoutBuilder(res);
      gb.startRow();
      gb.startColumn();

      gb.startRow();
      gb.fillRemaining();

      gb.add(owner.filterField.getPanel(), 0, 0, 1, 1, false, true, false, true);
      gb.add(owner.fileCombo, 0, 2, 1, 1, false, true, false, true);
    }
    return res;
  }

  @Override
  @NotNull
  protected JComponent createTreePanel(@NotNull Container parent) {
    PathFilterColumn pfc = new PathFilterColumn(owner.treeModel);

    List<Column> columns = new ArrayList<Column>();
    columns.add(new NameColumn());
    columns.add(new SizeColumn());
    columns.add(new DateColumn());
    columns.add(pfc);
    columns.add(new StatusColumn());
    columns.add(owner.settings.getCustomFilter());

    owner.listModel = ListModel2.create(columns, true);

    GridTable table = GridTable.create(owner.listModel);

    pfc.bind(table);
    // Indexes follow the order of the column list above: 0 is the name column and 5 the custom
    // filter. Reordering that list changes which columns get hidden.
    table.setColumnVisible(0, false);
    table.setColumnVisible(5, false);

    ScrollPaneBase scrollPane = new ScrollPaneWrapper(table, parent);
    scrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
    // A single filter gets fixed minimum and preferred sizes. Otherwise ComponentSizing is given
    // only a 300x150 size.
    if (this.singleFilter) {
      scrollPane.setMinimumSize(new Dimension(100, 100));
      scrollPane.setPreferredSize(new Dimension(300, 250));
    }
    else {
      ComponentSizing.apply(scrollPane, new Dimension(300, 150));
    }
    return scrollPane;
  }

  final RepositoryBrowserPanel owner;
  final boolean singleFilter;
}
