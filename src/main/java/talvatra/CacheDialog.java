/*
 * Lists the log cache entries in a two-column table of path and status, with Remove and Rebuild
 * buttons beside it. createContent fills a model from the given entries and wraps it in a
 * GridTable. It hands one shared Selection3 to both actions, so each action works on the current
 * table rows. onOpen then preselects the given entry, which relies on createContent having already
 * set the table field.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class CacheDialog extends AbstractPanelDialog {
  private final List entries;

  private final CacheEntry selected;

  private final AppContext jobs;

  private final LogCache2 source;

  private final RepoManager repository;

  private ListModel2 model;
  private GridTable table;

  public CacheDialog(final @NotNull List entries,
      final CacheEntry selected, final @NotNull AppContext jobs,
      final LogCache2 source, final RepoManager repository,
      final @NotNull ParentWindow parentWindow) {
    super(67696, parentWindow);
    this.entries = entries;
    this.selected = selected;
    this.jobs = jobs;
    this.source = source;
    this.repository = repository;
    setTitle(LogCacheMessages.cacheDialogTitle());
  }

  @Override
  protected @NotNull JComponent createContent(final @NotNull JComponent parent) {
    final JComponent panel = ComponentFactory.createPanel(parent);
    this.model = createModel();
    this.model.setItems(this.entries);

    table = GridTable.create(this.model);
    // Column 0 is the path column because createModel adds the path renderer first.
    table.setSortable(0, false);

    final Selection3 selection = Selection3.of(table);
    final CacheSelectionAction removal = new CacheSelectionAction(
        selection, this.model, getParentWindow(), this.jobs, this.source);
    final RebuildCacheAction rebuild = new RebuildCacheAction(
        selection, getParentWindow(), this.jobs, this.source, this.repository);

    final JButton remove = LabelledComponent.create(removal, panel);
    final JButton update = LabelledComponent.create(rebuild, panel);

    final ComponentBatch batch = ComponentBatch.create();
    batch.add(remove);
    batch.add(update);
    batch.apply();

    final ScrollPaneWrapper scroller = ScrollPaneWrapper.wrap(table, panel);
    // Keeps the scroll pane's preferred width but fixes its preferred height at 200 pixels.
    scroller.setPreferredSize(new java.awt.Dimension(scroller.getPreferredSize().width, 200));

    // Four columns (button, gap, button, fill) and three rows (fill, gap, plain). The table spans
    // row 0 across all four columns, and the two buttons sit in row 2 at columns 0 and 2.
    final GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.addColumn();
    builder.addGapColumn();
    builder.addColumn();
    builder.addFillColumn();
    builder.addFillRow();
    builder.addGapRow();
    builder.addRow();
    builder.add(scroller, 0, 0, 1, 4);
    builder.add(remove, 2, 0, true, false, true, false);
    builder.add(update, 2, 2, true, false, true, false);
    return panel;
  }

  @Override
  protected void onOpen() {
    super.onOpen();

    // selected is null when findCacheFor found no cache covering the context, and then nothing is
    // preselected.
    if (this.selected != null) {
      TableUtils.select(this.table, this.selected);
    }
  }

  /**
   * The order of adds fixes the column indices: path is column 0 and status is column 1.
   */
  private static ListModel2 createModel() {
    final List columns = new ArrayList();

    columns.add(new CacheEntryRenderer());
    columns.add(new CacheStatusColumn());

    return ListModel2.create(columns, true);
  }
}
