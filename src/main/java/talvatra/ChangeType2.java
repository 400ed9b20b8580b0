/*
 * Fixed set of change kinds for compare rows, each with a toString name, a display label and a
 * sort rank. forStatus maps an SVNKit status, plus whether paths beneath changed, to one of these
 * kinds; compareTo orders them by rank.
 */
package talvatra;

import org.tmatesoft.svn.core.wc.SVNStatusType;

class ChangeType2 implements Comparable, Displayable {
  public static final ChangeType2 ADDED = new ChangeType2("added", "Added", 0);
  public static final ChangeType2 REMOVED = new ChangeType2("removed", "Removed", 1);
  /**
   * Both marked variants keep "modified" for toString; getLabel returns the label instead.
   */
  public static final ChangeType2 MODIFIED_MARKED = new ChangeType2("modified", StatusColumns.getModifiedMarkedText(), 2);
  public static final ChangeType2 MODIFIED = new ChangeType2("modified", "Modified", 3);
  public static final ChangeType2 UNCHANGED_MARKED = new ChangeType2("modified", StatusColumns.getUnchangedMarkedText(), 4);
  public static final ChangeType2 UNCHANGED = new ChangeType2("unchanged", "Unchanged", 5);

  private final String displayName;
  private final String label;
  private final int order;

  /**
   * Example: STATUS_MODIFIED with pathsChanged true gives MODIFIED_MARKED, and STATUS_NORMAL with
   * false gives UNCHANGED. Added and deleted ignore pathsChanged, and any other status reaches the
   * assertion below.
   */
  public static ChangeType2 forStatus(SVNStatusType type, boolean pathsChanged) {
    if (type == SVNStatusType.STATUS_MODIFIED) {
      return pathsChanged ? MODIFIED_MARKED : MODIFIED;
    }
    else if (type == SVNStatusType.STATUS_ADDED) {
      return ADDED;
    }
    else if (type == SVNStatusType.STATUS_DELETED) {
      return REMOVED;
    }

    Assert.isTrue(type == SVNStatusType.STATUS_NONE || type == SVNStatusType.STATUS_NORMAL);
    return pathsChanged ? UNCHANGED_MARKED : UNCHANGED;
  }

  private ChangeType2(String displayName, String label, int order) {
    this.displayName = displayName;
    this.label = label;
    this.order = order;
  }

  public String getLabel() {
    return label;
  }

  /**
   * Orders by rank, so an ascending sort lists ADDED first and UNCHANGED last. Passing anything
   * that is not a ChangeType2 throws ClassCastException.
   */
  public int compareTo(Object o) {
    ChangeType2 other = (ChangeType2)o;
    return CompareUtil.compareInts(order, other.order);
  }

  @Override
  public String toString() {
    return displayName;
  }
}
