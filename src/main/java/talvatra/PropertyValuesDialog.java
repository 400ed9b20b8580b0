/*
 * Read-only viewer for property values at one path. A sortable table sits on one side of a split
 * pane, and a non-editable, non-wrapping text area sits on the other. The constructor fills the
 * table model, and createContent selects the first row. Every selection change then calls
 * showSelectedValue to refresh the text.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

import org.jetbrains.annotations.NotNull;

public final class PropertyValuesDialog extends AbstractPanelDialog {
  private ListModel2 tableModel;
  private TextArea value;

  /**
   * names must hold PropertyData items, because showSelectedValue casts the selected row to that
   * type; path becomes the title.
   */
  public PropertyValuesDialog(@NotNull List names, @NotNull String path, @NotNull ParentWindow window) {
    super(2160, window);

    final List columns = new ArrayList();
    columns.add(new ColorStatusComparator());
    columns.add(new TitleColumn(PropertyTexts.getValueLabel()));

    tableModel = ListModel2.create(columns, true);
    tableModel.setItems(names);

    setTitle(path);
  }

  @Override
  @NotNull
  public JComponent createContent(@NotNull JComponent panel) {
    JSplitPane splitPane = ComponentFactory.createSplitPane(panel);
    
    GridTable table = GridTable.create(tableModel);

    table.getSelectionModel().addListSelectionListener(new PropertyListSelectionListener(this));
    table.setSortColumn(0, true);

    final ScrollPaneWrapper scrollPane = new ScrollPaneWrapper(table, splitPane);
    ComponentSizing.setPreferredSize(scrollPane, new Dimension(150, 100));

    JComponent contents = ComponentFactory.createPanel(splitPane);

    value = new TextArea(PropertyTexts.getValueLabel(), contents);
    value.setEditable2(false);
    value.setLineWrap(false);
    value.setWordWrap(false);
    value.setFixedSize(new Dimension(400, 240));

    // value must already exist here, because selecting a row fires the listener that writes to it.
    // showSelectedValue then runs either way, so an empty list leaves the area cleared.
    if (this.tableModel.getRowCount() > 0)
      TableUtils.select(this.tableModel.getTable(), TableUtils.getItems(this.tableModel.getTable()).get(0));
    showSelectedValue();

    final ComponentBatch group = ComponentBatch.create();
    this.value.addTo(group);
    group.apply();

    GridLayoutBuilder builder = new GridLayoutBuilder(contents);
    
    builder.addFillColumn();
    builder.addRow();
    builder.addFillRow();
    builder.add(value.getLabel(), 0, 0, 1, 1, true, true, true, false);
    builder.add(value.getComponent(), 1, 0);

    return splitPane;
  }
  
  final void showSelectedValue() {
    final PropertyData selectedData = (PropertyData) TableUtils.getSelectedItem(this.tableModel.getTable());
    if (selectedData == null) {
      this.value.setText((String)null);
      return;
    }

    // Binary values are shown as a placeholder instead of their raw content.
    this.value.setText(selectedData.isBinary() ? "<Binary>" : selectedData.getValue());
  }
}
