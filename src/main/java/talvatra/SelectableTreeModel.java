/*
 * Check-box column model for commit batches whose check state is membership in a set supplied by
 * the caller, such as the bugtraq panel's selection. Checking adds to that set and unchecking
 * removes from it, and the listener hears about every real change. Rows are sorted by batch order,
 * with the default comparison as tie-breaker.
 */
package talvatra;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

final class SelectableTreeModel extends TreeModelBase {
  private final Set selected;
  private final Listener listener;

  /**
   * Builds an instance with a null root and wraps it in a second one; both share the same set and
   * listener.
   */
  public static SelectableTreeModel create(Set set, Listener listener1) {
    SelectableTreeModel root = new SelectableTreeModel(null, set, listener1);
    return new SelectableTreeModel(root, set, listener1);
  }

  private SelectableTreeModel(SelectableTreeModel root, Set selected, Listener listener1) {
    super(Messages.treeModelName(), root);
    this.selected = selected;
    listener = listener1;
  }

  protected boolean canSelect(CommitBatch batch) {
    return true;
  }

  protected boolean isChecked(CommitBatch batch) {
    return selected.contains(batch);
  }

  protected void setChecked(CommitBatch entry, boolean checked) {
    boolean changed;
    if (checked) {
      changed = selected.add(entry);
    } else {
      changed = selected.remove(entry);
    }
    // The listener fires only if the set changed, so adding a batch already present or removing an
    // absent one stays silent.
    if (changed) {
      listener.onEvent(selected);
    }
  }

  public int compareItems(@NotNull CommitBatch item1, @NotNull CommitBatch item2, boolean descending) {
    if (item1 == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (item2 == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    // For orders 1 and 2 the result is negative, or positive when descending; equal orders fall
    // back to the default comparison.
    int result = CompareUtil.compareNullsFirst(item1.getOrder(), item2.getOrder());
    result = CompareUtil.applyDescending(result, descending);
    if (result != 0) {
      return result;
    } else {
      return compareDefault(item1, item2, descending);
    }
  }

  public String getPathText(CommitBatch item) {
    EntryPath path = item.getRoot().getPath();
    // A root without a path gives a null label.
    return path != null ? path.getPathString() : null;
  }

  @Override
  public String getLabel(Object obj) {
    return getPathText((CommitBatch) obj);
  }

  @Override
  protected void setChecked(Object obj, boolean flag) {
    setChecked((CommitBatch) obj, flag);
  }

  @Override
  protected boolean isChecked(Object obj) {
    return isChecked((CommitBatch) obj);
  }

  @Override
  protected boolean canSelect(Object obj) {
    return canSelect((CommitBatch) obj);
  }

  public int compareRows(Object obj, Object obj1, boolean flag) {
    return compareItems((CommitBatch) obj, (CommitBatch) obj1, flag);
  }
}
