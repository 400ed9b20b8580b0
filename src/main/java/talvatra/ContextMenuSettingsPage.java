/*
 * Settings page for editing context menus: a list of entries sits above one shared MenuEditor.
 * Selecting an entry rebinds the editor to that entry's menus and options. populate builds the
 * entries from the current UiSettings and the defaults from UiSettings.createDefault. It needs
 * createComponent to have created the list first.
 */
package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class ContextMenuSettingsPage implements ChangeListener3, PageContent {
  private final MenuEditor menuEditor;
  private final boolean includeChangeSets;
  private final ContextSource contextSource;
  private ListModel entryList;

  public ContextMenuSettingsPage(boolean includeChangeSets, ContextSource contextSource, ParentWindow parent) {
    this.includeChangeSets = includeChangeSets;
    this.contextSource = contextSource;
    menuEditor = new MenuEditor(contextSource.getMenuStructure(), contextSource.getAvailableActions(), parent);
  }

  public String getTitle() {
    return "Context Menus";
  }

  public JComponent createComponent(Container context) {
    JComponent panel = ComponentFactory.createPanel(context);
    entryList = new ContextMenuEntryList(this, "Context Menu", panel);
    entryList.addChangeListener(this);
    ComponentBatch batch = ComponentBatch.create();
    entryList.addComponents(batch);
    JComponent editor = menuEditor.createComponent(batch, panel);
    GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.addFillColumn();
    builder.addRow();
    builder.addGapRow();
    builder.addFillRow();
    builder.add(entryList.getComponent(), 0, 0, true, true, false, true);
    builder.add(editor, 2, 0);
    return panel;
  }

  public void valueChanged(@NotNull ChangeSource source) {
    applySelection();
  }

  /**
   * Each entry pairs the user's current menu with the default one of the same kind. The Change Set
   * entry exists only when includeChangeSets was true at construction.
   */
  public void populate(UiSettings settings) {
    UiSettings defaults = UiSettings.createDefault(contextSource);
    List list = new ArrayList();
    list.add(
      new ContextMenuEntry(
        "File",
        settings.getFilePopupMenu(),
        defaults.getFilePopupMenu(),
        contextSource.getFileMenuOptions()));
    list.add(
      new ContextMenuEntry(
        "Directory",
        settings.getDirectoryPopupMenu(),
        defaults.getDirectoryPopupMenu(),
        contextSource.getDirectoryMenuOptions()));
    if (includeChangeSets) {
      list.add(
        new ContextMenuEntry(
          "Change Set",
          settings.getChangeSetPopupMenu(),
          defaults.getChangeSetPopupMenu(),
          contextSource.getChangeSetMenuOptions()));
    }
    entryList.setItems(list);
    // Binds the editor right away rather than waiting for a selection change event.
    applySelection();
  }

  /**
   * Expects the list to have a selected item, since the entry's fields are read directly.
   */
  private void applySelection() {
    ContextMenuEntry entry = (ContextMenuEntry)entryList.getSelectedItem();
    menuEditor.bind(entry.fileState, entry.directoryState, entry.actions);
  }
}
