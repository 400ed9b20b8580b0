/*
 * Table column that shows whether each row's properties changed, using the MODIFIED or UNCHANGED
 * label. Sorting compares the properties flag as a Boolean, so in plain order unmodified rows
 * (false) come before modified ones (true). The result then goes through compareNullsFirst and
 * applyDescending with the requested direction.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Column showing whether the properties of an entry were modified.
 *
 */
final class ModifiedComparator extends BaseColumn {
  public ModifiedComparator() {
    super(CompareStrings.getPropertiesLabel());
  }

  public String textOf(@NotNull DiffLeaf leaf) {
    DiffNodeState diffState = (DiffNodeState)leaf.getValue();
    return diffState.isPropertiesModified() ? ChangeType2.MODIFIED.getLabel() : ChangeType2.UNCHANGED.getLabel();
  }

  public int compareNodes(@NotNull DiffLeaf leaf1, @NotNull DiffLeaf leaf2, boolean sortOrderAsc) {
    DiffNodeState diffState1 = (DiffNodeState)leaf1.getValue();
    DiffNodeState diffState2 = (DiffNodeState)leaf2.getValue();
    return CompareUtil.applyDescending(CompareUtil.compareNullsFirst(Boolean.valueOf(diffState1.isPropertiesModified()), Boolean.valueOf(diffState2.isPropertiesModified())), sortOrderAsc);
  }

  @Override
  public String getCellText(Object object) {
    DiffLeaf leaf = (DiffLeaf)object;
    return textOf(leaf);
  }

  public int compare(Object object1, Object object2, boolean sortOrderAsc) {
    DiffLeaf leaf1 = (DiffLeaf)object1;
    DiffLeaf leaf2 = (DiffLeaf)object2;
    return compareNodes(leaf1, leaf2, sortOrderAsc);
  }
}
