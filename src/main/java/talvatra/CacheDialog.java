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
    // The model is created here, so it is null until the content has been built.
    this.model = createModel();
    this.model.setItems(this.entries);

    final GridTable table = GridTable.of(this.model);
    // Column 0 is the path column from createModel, and it is not sortable.
    table.setSortable(0, false);

    // Both actions listen to this single selection, so their enabled state follows it.
    final Selection3 selection = Selection3.of(table);
    final CacheSelectionAction removal = new CacheSelectionAction(
        selection, this.model, getParentWindow(), this.jobs, this.source);
    final RebuildCacheAction rebuild = new RebuildCacheAction(
        selection, getParentWindow(), this.jobs, this.source, this.repository);

    final JButton remove = LabelledComponent.createButton(removal, panel);
    final JButton update = LabelledComponent.createButton(rebuild, panel);

    final ComponentBatch batch = ComponentBatch.create();
    batch.add(remove);
    batch.add(update);
    batch.apply();

    final ScrollPaneWrapper scroller = ScrollPaneWrapper.wrap(table, panel);
    scroller.setPreferredHeight(200);

    final GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.gap();
    builder.margin();
    builder.begin();
    builder.nextRow();
    builder.fill();
    builder.nextRow();
    builder.center();
    // The table spans four columns, and the two buttons sit in row 2 at columns 0 and 2.
    builder.add(scroller, 0, 0, 4, 1);
    builder.add(remove, 0, 2);
    builder.add(update, 2, 2);
    return panel;
  }

  @Override
  protected void onClose() {
    super.onClose();

    // The entry matched to the context, if any, is selected among the model items on close.
    if (this.selected != null) {
      TableUtils.select(this.model.getItems(), this.selected);
    }
  }

  private static ListModel2 createModel() {
    final List columns = new ArrayList();

    // The path column must stay at index 0 for the setSortable call in createContent.
    columns.add(new CacheEntryRenderer());
    columns.add(new CacheStatusColumn());

    return ListModel2.create(columns, true);
  }
}
