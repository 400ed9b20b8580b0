/*
 * Builds the two parts of the file list panel and publishes them through fields of the owning
 * LogPanel. createFilterPanel stores a new search field in owner.userSelector. createComponent
 * stores the table model in owner.fileSelector and the location formatter column in
 * owner.revisionFilter. Those fields are therefore assigned only once the matching method has run.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class FileFilterPaneFactory extends PanelFactory {
  final FileListFilterBase filterModel;
  final LogPanel owner;


  FileFilterPaneFactory(final LogPanel owner, final FileListFilterBase filterModel) {
    this.owner = owner;
    this.filterModel = filterModel;
  }

  @Override
  @NotNull
  protected JComponent createFilterPanel(final @NotNull Container parent) {
    final JComponent component = ComponentFactory.createPanel(parent);
    // The panel is not opaque, so the background of its container shows around the search field.
    component.setOpaque(false);

    owner.userSelector = new SearchField("File Filter", component);

    final GridLayoutBuilder builder = new GridLayoutBuilder(component);
    builder.addColumn();
    builder.addFillRow();

    builder.add(owner.userSelector.getPanel(), 0, 0, false, true, false, true);

    return component;
  }

  @Override
  @NotNull
  protected JComponent createComponent(final @NotNull Container parent) {
    // Column order is fixed: the revision renderer, then the filter model's column, then the
    // location formatter; the first column is made unsortable below.
    final List columns = new ArrayList();
    columns.add(new RevisionColumnRenderer());
    columns.add(filterModel.createColumn());
    // The formatter takes the target of owner.revisionSource at build time.
    owner.revisionFilter = new LocationTextFormatter(owner.revisionSource.getTarget());
    columns.add(owner.revisionFilter);

    final ListModel2 listModel = ListModel2.create(columns, true);
    final GridTable grid = GridTable.create(listModel);
    grid.setSortable(0, false);
    owner.fileSelector = listModel;
    return ScrollPaneWrapper.wrap(owner.fileSelector.getTable(), new Dimension(300, 150), parent);
  }
}
