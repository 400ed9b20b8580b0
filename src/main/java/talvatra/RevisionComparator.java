/*
 * Orders revision items by revision number through CompareUtil.compareLongs; as a raw Comparator,
 * it casts both arguments.
 */
package talvatra;

import java.util.Comparator;

public final class RevisionComparator implements Comparator
{
  public RevisionComparator()
  {
  }

  public int compareRevisions(RevisionItem e1, RevisionItem e2)
  {
    return CompareUtil.compareLongs(e1.getRevisionInfo().getRevision(), e2.getRevisionInfo().getRevision());
  }

  public int compare(Object o1, Object o2)
  {
    // Non-RevisionItem arguments fail with ClassCastException.
    return compareRevisions((RevisionItem)o1, (RevisionItem)o2);
  }
}
