/*
 * Builds and owns the property table for one path and, when editable, pairs it with an editor in a
 * split pane. The table, controller and lookup fields are assigned only in createTable, so it must
 * run before getItems, load, save, getEntries or refresh. The controller gets remove and rename
 * actions plus the modified-entries filter. The panel also listens to selection, so refresh can
 * hand the selected entry to the editor. load and save each build a new PropertyFetcher from the
 * path, the node kind and the current item list.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNNodeKind;

final class PropertyTabPanel implements Refreshable, ItemOwner {
  private final Collection entries;
  private final File path;
  private final SVNNodeKind nodeKind;
  private final PropertyEditor editor;
  private final ParentWindow parentWindow;

  private ConnectionList table;
  private TableController controller;
  /**
   * Holds the same ItemList as the table, captured after setItems and passed to each
   * PropertyFetcher.
   */
  private ItemList lookup;

  public static void selectMostSevere(BaseTable table) {
    final PropertyEntry mostSevere = findMostSevere(table);
    if (mostSevere != null) {
      TableUtils.select(table, mostSevere);
    }
  }

  /**
   * Scans rows in model order and keeps the first entry at the highest level, because only a
   * strictly greater level replaces the current one. Example: levels 1, 3, 3 select the second
   * row. It returns null only when the table is empty.
   */
  private static PropertyEntry findMostSevere(BaseTable table) {
    final ItemModel2 model = (ItemModel2) table.getModel();
    PropertyEntry mostSevere = null;
    int severity = 0;

    for (int i = 0; i < model.getRowCount(); i++) {
      final PropertyEntry entry = (PropertyEntry) model.getItem(i);
      final Severity entrySeverity = Severity.of(entry);
      int entrySeverityLevel = toSeverityNumber(entrySeverity);

      if (mostSevere == null || severity < entrySeverityLevel) {
        mostSevere = entry;
        severity = entrySeverityLevel;
      }
    }

    return mostSevere;
  }

  /**
   * Maps HIGH, MEDIUM and LOW to 3, 2 and 1, and anything else, including null, to 0.
   */
  private static int toSeverityNumber(Severity entrySeverity) {
    return entrySeverity == Severity.HIGH ? 3 :
        (entrySeverity == Severity.MEDIUM ? 2 :
            (entrySeverity == Severity.LOW ? 1 : 0));
  }

  public PropertyTabPanel(@NotNull Collection entries, @NotNull File path, SVNNodeKind nodeKind, @NotNull PropertyEditContext context, boolean editable, @NotNull ParentWindow parentWindow) {
    this.entries = entries;
    this.path = path;
    this.nodeKind = nodeKind;
    this.parentWindow = parentWindow;

    // A null editor marks a read-only panel: no split pane, no work in refresh, and a no-op
    // settings listener.
    this.editor = editable ? new PropertyEditor(context) : null;
  }

  public ItemList getItems() {
    return table.getItems();
  }

  public void refresh() {
    if (this.editor != null) {
      PropertyEntry selectedEntry = (PropertyEntry) controller.getSelection().getSelectedItem();
      this.editor.applyChanges(selectedEntry);
    }
  }

  @SuppressWarnings({"UnusedParameters", "SameReturnValue"})
  public PropertyEntry load(final TableController context) {
    return (PropertyEntry) new PropertyFetcher(false, path, nodeKind, lookup, parentWindow).load(getItems());
  }

  @SuppressWarnings({"UnusedParameters", "SameReturnValue"})
  public boolean save(final PropertyEntry value, final TableController context) {
    return new PropertyFetcher(true, path, nodeKind, lookup, parentWindow).save(value, getItems());
  }

  public Collection getEntries() {
    // Returns an unmodifiable view, so callers can't change the table's items through it, but the
    // view still reflects later changes.
    return Collections.unmodifiableList(table.getItems());
  }

  @NotNull
  public SettingsListener getSettingsListener() {
    SettingsListener completion = editor != null ? editor.getSettingsListener() : new NoOpCompletion(this);
    return completion;
  }

  public JComponent createComponent(final Container parent) {
    if (this.editor == null) {
      return createTable(parent);
    }

    final JSplitPane splitPane = ComponentFactory.createSplitPane(parent);
    splitPane.setResizeWeight(0.5);

    // The table has to exist before selectMostSevere below reads it.
    createTable(splitPane);
    this.editor.createComponent(splitPane);

    // Only the editable layout starts with the most severe row selected.
    selectMostSevere(this.table.getTable());

    return splitPane;
  }

  private JComponent createTable(final Container parent) {
    JComponent panel = ComponentFactory.createPanel(parent);

    List columns = new ArrayList();
    columns.add(new StatusColumn());
    columns.add(new NameColumn());
    columns.add(new ValueColumn(PropertyTexts.getBaseValueHeader()));
    columns.add(new TitleColumn(PropertyTexts.getCurrentValueHeader()));

    table = ConnectionList.create(columns);
    controller = new TableController(table.getModel(), this);
    // Starts sorted by column 0, the status column.
    controller.getTable().sortBy(0, false);
    controller.setDeleteAction(new PropertyRemoveAction(controller));
    final PropertyRenameAction renameAction = new PropertyRenameAction(this.controller);
    controller.setEditAction(renameAction);
    // Wraps the constructor's entries in an ItemList that the table and lookup then share.
    table.setItems(new ItemList(this.entries));
    // The panel itself listens to selection changes on the controller.
    controller.getSelection().addListener(this);
    // Double-clicking a row runs the same rename action as the controller's edit action.
    TableDoubleClickBinder.bind(controller.getTable(), renameAction);

    lookup = table.getItems();
    final ScrollPaneWrapper tableScrollPane = new ScrollPaneWrapper(controller.getTable(), panel);
    ComponentSizing.setPreferredSize(tableScrollPane, new Dimension(250, 100));

    JComponent filterComponent = controller.createComponent(Collections.singletonList(new ModifiedPropertyFilter(controller)), panel);

    ComponentBatch group = ComponentBatch.create();
    controller.addComponents(group);
    group.apply();

    TableController.layoutWithButtons(tableScrollPane, filterComponent);

    return panel;
  }
}
