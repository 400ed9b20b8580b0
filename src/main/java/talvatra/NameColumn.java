/*
 * Table column that shows each change entry as its node name with an icon chosen from the entry's
 * action, and compares entries by collating their node names.
 */
package talvatra;

import javax.swing.Icon;

/**
 * Provides text for column "Name".
 */
final class NameColumn extends IconTextColumn {

  public NameColumn() {
    super("Name");
  }


  public Icon getIcon(ChangeEntry entry) {
    return ActionIcons.iconFor(entry.getAction());
  }


  public int compareNames(ChangeEntry entry1, ChangeEntry entry2, boolean desc) {
    if (entry1 == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    if (entry2 == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }

    int result = Collation.compare(entry1.getNode().getName(), entry2.getNode().getName());
    // The desc flag is applied after collation, so both directions rest on the same name
    // comparison.
    return CompareUtil.applyDescending(result, desc);
  }

  public String getName(ChangeEntry entry) {
    if (entry == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    return entry.getNode().getName();
  }

  @Override
  public Icon getIcon(Object object) {
    return getIcon((ChangeEntry) object);
  }

  @Override
  public String getText(Object object) {
    return getName((ChangeEntry) object);
  }

  /**
   * Untyped entry point for sorting; both arguments must be change entries or the cast fails.
   */
  public int compare(Object object1, Object object2, boolean desc) {
    return compareNames((ChangeEntry) object1, (ChangeEntry) object2, desc);
  }
}
