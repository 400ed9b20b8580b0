/*
 * Table column that labels each change entry by whether it exists in the repository and in the
 * working copy, and sorts entries by a rank built from the same two flags.
 */
package talvatra;

/**
 * Provides text for column "State".
 */
final class StateColumn extends BaseColumn {

  public StateColumn() {
    super("State");
  }


  public String describeState(ChangeEntry entry) {
    if (entry == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    boolean committed = entry.isInRepository();
    boolean modified = entry.isInWorkingCopy();

    // In both places reads as Modified, working copy only as Added, repository only as Removed,
    // and neither as ?.
    if (committed && modified) {
      return "Modified";
    } else if (!committed && modified) {
      return "Added";
    } else if (committed && !modified) {
      return "Removed";
    }

    return "?";
  }

  public int compareStates(ChangeEntry entry1, ChangeEntry entry2, boolean desc) {
    if (entry1 == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    if (entry2 == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }

    int result = CompareUtil.compareInts(stateRank(entry1), stateRank(entry2));
    return (desc ? -1 : 1) * result;
  }

  /**
   * Ranks both flags as 0, repository only as 1, working copy only as 2 and neither as 3, so an
   * ascending sort lists Modified, Removed, Added, then ?.
   */
  private static int stateRank(ChangeEntry entry) {
    boolean committed = entry.isInRepository();
    boolean modified = entry.isInWorkingCopy();

    if (committed && modified) {
      return 0;
    } else if (committed && !modified) {
      return 1;
    } else if (modified) {
      return 2;
    }

    return 3;
  }

  @Override
  public String getCellText(Object object) {
    return describeState((ChangeEntry) object);
  }

  public int compare(Object object1, Object object2, boolean desc) {
    return compareStates((ChangeEntry) object1, (ChangeEntry) object2, desc);
  }
}
