/*
 * Fixed set of change kinds, each with a label, an icon from one shared IconFactory and an
 * ordinal. Ordinals follow declaration order, so REMOVE is 0 and UNCOMMITTABLE is 5. The
 * past-tense aliases point to the same instances, so == comparisons hold across both names.
 */
package talvatra;

import javax.swing.Icon;

public final class ChangeType {
  private static final IconFactory iconFactory = new IconFactory(Icons.getIcon64(), 12, 12, 0);
  /**
   * Declared before the constants so that their initializers can read and increment it in order.
   */
  private static int nextOrdinal = 0;
  public static final ChangeType REMOVE = new ChangeType("Remove", iconFactory.getIcon(0, 1), nextOrdinal++);
  public static final ChangeType ADD = new ChangeType("Add", iconFactory.getIcon(0, 0), nextOrdinal++);
  public static final ChangeType COPY = new ChangeType("Copy", iconFactory.getIcon(0, 2), nextOrdinal++);
  public static final ChangeType REPLACE = new ChangeType("Replace", iconFactory.getIcon(0, 3), nextOrdinal++);
  public static final ChangeType MODIFY = new ChangeType("Modify", iconFactory.getIcon(0, 4), nextOrdinal++);
  /**
   * Shares MODIFY's icon cell, so the two kinds differ only by label and ordinal.
   */
  public static final ChangeType UNCOMMITTABLE = new ChangeType("Uncommittable", iconFactory.getIcon(0, 4), nextOrdinal++);
  /**
   * The same constants under the names the change readers use.
   */
  public static final ChangeType ADDED = ADD;
  public static final ChangeType DELETED = REMOVE;
  public static final ChangeType REMOVED = REMOVE;
  public static final ChangeType COPIED = COPY;
  public static final ChangeType REPLACED = REPLACE;
  public static final ChangeType MODIFIED = MODIFY;
  private final String label;
  private final Icon icon;
  private final int ordinal;

  private ChangeType(String label, Icon icon, int ordinal) {
    this.label = label;
    this.icon = icon;
    this.ordinal = ordinal;
  }

  public String getLabel() {
    return this.label;
  }

  public Icon getIcon() {
    return this.icon;
  }

  public int getOrdinal() {
    return this.ordinal;
  }
}
