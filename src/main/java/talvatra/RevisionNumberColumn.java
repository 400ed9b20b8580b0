package talvatra;

import javax.swing.Icon;

public final class RevisionNumberColumn extends AbstractRevisionComparator {
  public RevisionNumberColumn() {
    super(LogLabels.getRevisionLabel());
  }

  @Override
  protected Long getSortValue (final RevisionRow r) {
    // Sorts by the numeric revision, so 9 comes before 10, unlike a text sort.
    return new Long (r.getRawEntry().getRevisionNumber());
  }

  @Override
  protected Icon getIcon(final RevisionRow r) {
    // This column never shows an icon.
    return null;
  }

  @Override
  public void renderText (final RevisionRow r, final TextAppender target) {
    target.append(String.valueOf(r.getRawEntry ().getRevisionNumber()));
  }
}
