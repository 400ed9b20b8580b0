package talvatra;

import java.util.Date;

/**
 * Time column showing each row's revision date. Items must be RevisionRow.
 */
public final class RevisionDateColumn extends BaseDateColumn {
  public RevisionDateColumn(ColumnContext colorResolver) {
    super(LogLabels.getTimeLabel(), colorResolver);
    if (colorResolver == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
  }

  protected Date getRevisionDate(RevisionRow entry) {
    return entry.getRevisionInfo().getDate();
  }

  @Override
  protected Date getDate(Object item) {
    return getRevisionDate((RevisionRow) item);
  }
}
