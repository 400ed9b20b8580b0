/*
 * Shared comparator that orders RepositoryEntry objects by name alone via Strings.compare. Equal
 * names under different parents therefore compare as equal, and other types fail the cast.
 */
package talvatra;

import java.util.Comparator;

public class RepositoryEntryComparator implements Comparator {

  public static final RepositoryEntryComparator INSTANCE = new RepositoryEntryComparator();

  private RepositoryEntryComparator() {}

  public int compareEntries(RepositoryEntry e1, RepositoryEntry e2) {
    return Strings.compare(e1.getName(), e2.getName());
  }


  public int compare(Object o1, Object o2) {
    return compareEntries((RepositoryEntry)o1, (RepositoryEntry) o2);
  }
}
