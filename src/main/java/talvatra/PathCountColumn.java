/*
 * A numeric table column showing how many changed paths a revision has. The count comes from
 * LogEntry2.getChildCount, which counts the revision's changed paths, not the entry's children
 * list.
 */
package talvatra;

/**
 * Column containing the number of affected files.
 */
final class PathCountColumn extends NumberColumn
{
  public PathCountColumn()
  {
    super(LogLabels.getFileCountLabel());
  }

  protected long getPathCount(final LogEntry2 entry)
  {
    return entry.getChildCount();
  }

  @Override
  protected long getNumber(final Object dataObject)
  {
    // Rows that are not LogEntry2 fail with ClassCastException.
    return getPathCount((LogEntry2)dataObject);
  }

}
