/*
 * Column that shows each row's change kind label. Sorting compares the ChangeType2 values by rank,
 * which orders ADDED, REMOVED, MODIFIED_MARKED, MODIFIED, UNCHANGED_MARKED and UNCHANGED, before
 * applying compareNullsFirst and applyDescending with the requested direction.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class NameComparator extends BaseColumn {
  public NameComparator() {
    super(CompareStrings.getModificationLabel());
  }

  public String nameOf(@NotNull DiffLeaf leaf) {
    DiffNodeState diffState = (DiffNodeState)leaf.getValue();
    return diffState.getStatus().getLabel();
  }

  public int compareNodes(@NotNull DiffLeaf leaf1, @NotNull DiffLeaf leaf2, boolean sortOrderAsc) {
    DiffNodeState diffState1 = (DiffNodeState)leaf1.getValue();
    DiffNodeState diffState2 = (DiffNodeState)leaf2.getValue();
    return CompareUtil.applyDescending(CompareUtil.compareNullsFirst(diffState1.getStatus(), diffState2.getStatus()), sortOrderAsc);
  }

  @Override
  public String getCellText(Object object) {
    DiffLeaf leaf = (DiffLeaf)object;
    return nameOf(leaf);
  }

  public int compare(Object object1, Object object2, boolean sortOrderAsc) {
    DiffLeaf leaf1 = (DiffLeaf)object1;
    DiffLeaf leaf2 = (DiffLeaf)object2;
    return compareNodes(leaf1, leaf2, sortOrderAsc);
  }
}
