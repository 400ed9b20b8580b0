/*
 * Date column for revision rows. It reads each row's date from its revision info and, through
 * install, sizes its own table column to fit a formatted date.
 */
package talvatra;

import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

public final class RevisionDateColumn extends BaseDateColumn implements EditorFeature {
  private final ColumnContext context;

  public RevisionDateColumn(ColumnContext colorResolver) {
    super(LogLabels.getTimeLabel(), colorResolver);
    if (colorResolver == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    this.context = colorResolver;
  }

  protected Date getRevisionDate(RevisionRow entry) {
    return entry.getRevisionInfo().getDate();
  }

  @Override
  protected Date getDate(Object item) {
    return getRevisionDate((RevisionRow) item);
  }

  /**
   * Makes this column of the table wide enough for a date in the user's format.
   */
  public void install(Object target) {
    // Anything other than a JTable backed by a ListModel2 is ignored.
    if (!(target instanceof JTable) || !(((JTable) target).getModel() instanceof ListModel2)) {
      return;
    }
    JTable table = (JTable) target;
    ListModel2 model = (ListModel2) table.getModel();
    for (int i = 0; i < table.getColumnCount(); i++) {
      TableColumn column = table.getColumnModel().getColumn(i);
      // The column is matched by identity through the model index, so it is found even after the
      // user reorders columns.
      if (model.getColumn(column.getModelIndex()) == this) {
        // Width is the pixel width of the current date, formatted by the context, plus 16; a
        // 120-pixel sample gives a preferred width of 136.
        String sample = context.format(new Date());
        column.setPreferredWidth(table.getFontMetrics(table.getFont()).stringWidth(sample) + 16);
      }
    }
  }
}
