/*
 * Table column showing each accelerator entry's menu item label.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class MenuItemColumn extends BaseTextColumn<AcceleratorEntry> {
  MenuItemColumn(String title) {
    super(title);
  }

  public String getText(@NotNull AcceleratorEntry entry) {
    return entry.getLabel();
  }
}
