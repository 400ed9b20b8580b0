/*
 * List editor for toolbar items that puts commands for both separator kinds at the top of its
 * context menu and lets only separators be edited or cloned.
 */
package talvatra;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

class ToolbarItemsEditor extends ListEditor<ToolbarItem> {
  final Icon icon;
  final ToolbarPanel panel;

  ToolbarItemsEditor(ToolbarPanel panel, boolean allowStretching, Icon icon) {
    super(allowStretching);
    this.panel = panel;
    this.icon = icon;
  }

  protected Row2 createColumn(String title) {
    return new ToolbarIconColumn(this, title);
  }

  protected void buildContextMenu(PopupMenuBuilder builder) {
    builder.add(panel.createAddAction("Add Fixed Separator", false));
    builder.add(panel.createAddAction("Add Stretching Separator", true));
    builder.addSeparator();

    super.buildContextMenu(builder);
  }

  protected boolean isEditable(ToolbarItem item) {
    return item.isSeparator();
  }

  @NotNull
  protected ToolbarItem cloneItem(@NotNull ToolbarItem item) {
    // Fails for action items; cloning a separator gives a new item of the same kind, not the same
    // object.
    Assert.isTrue(item.isSeparator());
    return panel.createSeparator(item.stretching);
  }
}
