/*
 * Icon-and-label column for toolbar items: actions show their own icon, and separators show one of
 * two shared SeparatorIcons sized from the editor's icon. Sorting uses compareValues.
 */
package talvatra;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

class ToolbarIconColumn extends BaseIconColumn<ToolbarItem> {
  private final Icon fixedIcon;
  private final Icon stretchIcon;
  final ToolbarItemsEditor editor;

  ToolbarIconColumn(ToolbarItemsEditor editor, String title) {
    super(title);
    this.editor = editor;

    // Built once here and reused for every separator row of that kind.
    this.fixedIcon = new SeparatorIcon(editor.icon, false);
    this.stretchIcon = new SeparatorIcon(editor.icon, true);
  }

  protected Icon getHeaderIcon() {
    return editor.icon;
  }

  public String getText(@NotNull ToolbarItem item) {
    // Separators created by ToolbarPanel have a null label.
    return item.label;
  }

  public Icon getIcon(ToolbarItem item) {
    if (item.isSeparator()) {
      return item.stretching ? stretchIcon : fixedIcon;
    }
    else {
      return item.icon;
    }
  }

  protected String getDescription(ToolbarItem item) {
    return item.description;
  }

  public int compare(@NotNull ToolbarItem item1, @NotNull ToolbarItem item2, boolean ascending) {
    return compareValues(item1, item2, ascending);
  }
}
