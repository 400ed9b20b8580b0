/*
 * Check-box column model for SelectableRevision rows, headed Path, whose check state lives in each
 * revision's own selected flag. Every row may be checked, and rows are labelled with their path
 * string and sorted by the base class's default comparison. The Object overloads cast and delegate
 * to the typed methods.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class PathTreeModel extends TreeModelBase {
  public PathTreeModel() {
    // The public constructor builds an inner instance with a null argument and passes it to the
    // base class as the second constructor argument, the same two-instance pattern that
    // SelectableTreeModel.create uses.
    this(new PathTreeModel(null));
  }

  private PathTreeModel(PathTreeModel pathtreemodel) {
    super("Path", pathtreemodel);
  }

  public int compare(@NotNull SelectableRevision first, @NotNull SelectableRevision second, boolean descending) {
    if (first == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (second == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    return compareDefault(first, second, descending);
  }

  public String getPathText(SelectableRevision selectablerevision) {
    return selectablerevision.getPath().getPathString();
  }

  protected boolean canSelect(SelectableRevision selectablerevision) {
    return true;
  }

  protected boolean isChecked(SelectableRevision selectablerevision) {
    return selectablerevision.isSelected();
  }

  protected void setChecked(SelectableRevision selectablerevision, boolean flag) {
    selectablerevision.setSelected(flag);
  }

  @Override
  public String getLabel(Object obj) {
    return getPathText((SelectableRevision) obj);
  }

  @Override
  protected void setChecked(Object obj, boolean flag) {
    setChecked((SelectableRevision) obj, flag);
  }

  @Override
  protected boolean isChecked(Object obj) {
    return isChecked((SelectableRevision) obj);
  }

  @Override
  protected boolean canSelect(Object obj) {
    return canSelect((SelectableRevision) obj);
  }

  public int compareRows(Object obj, Object obj1, boolean flag) {
    return compare((SelectableRevision) obj, (SelectableRevision) obj1, flag);
  }
}
