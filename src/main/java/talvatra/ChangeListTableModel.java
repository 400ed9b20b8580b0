/*
 * Formats the commit table's rows: every cell takes its style from the client configuration and
 * its text from the display name of the change entry's path.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class ChangeListTableModel extends AbstractFormatter {
  final CellStyleProvider config;
  final CommitItemsPanelController panel;

  ChangeListTableModel(CommitItemsPanelController commititemspanelcontroller, ItemModel2 model, CellStyleProvider clientConfig) {
    super(model);
    panel = commititemspanelcontroller;
    config = clientConfig;
  }

  @NotNull
  @Override
  protected CellStyle getStyle() {
    CellStyle style = config.getCellStyle();
    if (style == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    } else {
      return style;
    }
  }

  protected String getText(@NotNull ChangeItem item) {
    if (item == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else {
      return item.getChange().getEntry().getPath().getDisplayName();
    }
  }

  @Override
  protected String getText(Object obj) {
    return getText((ChangeItem) obj);
  }
}
