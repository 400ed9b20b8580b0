/*
 * Table column that labels each commit batch with the formatted parent path of its root; the
 * Object overload casts each row to a batch and delegates.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class ItemNameRenderer extends BaseTextColumn {
  public ItemNameRenderer() {
    super(Messages.itemNameTitle());
  }

  public String getText(@NotNull CommitBatch item) {
    if (item == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else {
      return Formatter.INSTANCE.format(item.getRoot().getParentPath());
    }
  }

  @Override
  public String getText(Object obj) {
    return getText((CommitBatch) obj);
  }
}
