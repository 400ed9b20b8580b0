/*
 * Provides a table column that shows a row's revision number as plain text with no icon. compare
 * delegates to the base class's compareRevisions, and toRevisionNumber supplies each row's number
 * as a Long. Rows must be RevisionRow, or the casts fail.
 */
package talvatra;

import javax.swing.Icon;

public final class RevisionNumberColumn extends AbstractRevisionComparator {
  public RevisionNumberColumn() {
    super(LogLabels.getRevisionLabel());
  }

  public int compare(final Object r1, final Object r2, final boolean descending) {
    return compareRevisions(r1, r2, descending);
  }

  @Override
  protected Long toRevisionNumber (final Object r) {
    return new Long (((RevisionRow) r).getRevisionInfo().getRevisionNumber());
  }

  @Override
  public Icon getCellIcon(final Object r) {
    return null;
  }

  @Override
  public String getCellText (final Object r) {
    return String.valueOf(((RevisionRow) r).getRevisionInfo ().getRevisionNumber());
  }
}
