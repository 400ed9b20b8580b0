/*
 * Settings page for the toolbar: a list editor given both the chosen items and all available ones,
 * plus a show-text checkbox. load fills the editor from ToolbarSettings, and save clears those
 * settings and writes the chosen items back in order. createComponent must run before load or
 * save, since it creates the checkbox that both of them use.
 */
package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public final class ToolbarPanel implements PageContent {
  private final ActionSource actionSource;
  private final ListEditor editor;
  private CheckBoxField showTextCheckbox;

  public ToolbarPanel(@NotNull ActionSource actionSource, Icon toolbarIcon) {
    this.actionSource = actionSource;

    editor = new ToolbarItemsEditor(this, true, toolbarIcon);
  }

  public String getTitle() {
    return "Toolbar";
  }

  public JComponent createComponent(Container dlg) {
    JComponent p = ComponentFactory.createPanel(dlg);

    JComponent listComp = editor.createList(null, p);

    showTextCheckbox = new CheckBoxField("Show text below icon", p);

    ComponentBatch b = ComponentBatch.create();
    editor.addComponents(b);
    showTextCheckbox.addComponents(b);
    b.apply();

    GridLayoutBuilder builder = new GridLayoutBuilder(p);
    builder.addFillColumn();
    builder.addFillRow();
    builder.addGapRow();
    builder.addRow();

    // The list fills the top row, and the checkbox sits in row 2.
    builder.add(listComp, 0, 0);
    builder.add(showTextCheckbox.getComponent(), 2, 0, 1, 1, true, true, true, false);

    return p;
  }

  public void load(@NotNull ToolbarSettings toolbar) {
    List items = new ArrayList();
    // Available items are every action the source returns, followed by one fixed and one
    // stretching separator.
    Set actions = actionSource.getActions(true);

    for (Iterator i = actions.iterator(); i.hasNext();) {
      ActionModel id = (ActionModel)i.next();
      items.add(createItem(id));
    }

    items.add(createSeparator(false));
    items.add(createSeparator(true));

    List selected = new ArrayList();
    // Chosen items come from visiting the saved settings, which builds a fresh ToolbarItem for
    // each entry.
    toolbar.visit(new ItemCollector(this, selected));

    editor.setItems(selected, items);

    showTextCheckbox.setSelected(toolbar.isShowText());
  }

  public void save(@NotNull ToolbarSettings settings) {
    // Clearing first makes the saved list mirror the editor exactly, so removed items are gone.
    settings.clear();
    List items = editor.getItems();

    for (Iterator i = items.iterator(); i.hasNext();) {
      ToolbarItem item = (ToolbarItem)i.next();
      if (item.isSeparator()) {
        settings.addSeparator(item.stretching);
      }
      else {
        settings.addAction(item.action);
      }
    }

    settings.setShowText(showTextCheckbox.isSelected());
  }

  @NotNull
  final TableAction createAddAction(String title, boolean stretching) {
    TableSelection selection = editor.getSelection();
    ConnectionList connections = editor.getConnections();

    TableAction action = new AddSeparatorAction(this, selection, stretching, connections);
    action.setLabel(title);

    selection.add(action);

    return action;
  }

  @NotNull
  final ToolbarItem createSeparator(boolean stretching) {
    // Separators carry no action, icon or label, only a description of their kind.
    return new ToolbarItem(
      null,
      null,
      null,
      stretching ? "A separator with variable width." : "A separator with fixed width.",
      stretching
    );
  }

  @NotNull
  final ToolbarItem createItem(@NotNull ActionModel action) {
    // Each action must have an icon, a label and a description; Assert.notNull fails otherwise.
    Icon icon = (Icon)Assert.notNull(actionSource.getIcon(action));
    String text = (String)Assert.notNull(actionSource.getLabel(action));
    String description = (String)Assert.notNull(actionSource.getDescription(action));

    return new ToolbarItem(action, icon, text, description, false);
  }
}
