/*
 * Per-page selection state: a set of CommitBatch objects that stays null until set, plus expanded
 * and checked flags. copyState copies each batch through CommitBatch.copy into a fresh set, so
 * pages do not share batch objects. It requires the source set to be non-null.
 */
package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ItemSelectionState {
  private Set items;
  private boolean expanded;
  private boolean checked;

  public static void copyState(ItemSelectionState source, ItemSelectionState target) {
    target.items = new HashSet();
    for (Iterator iterator = source.getItems().iterator(); iterator.hasNext(); ) {
      CommitBatch batch = (CommitBatch) iterator.next();
      target.items.add(CommitBatch.copy(batch));
    }
    target.expanded = source.expanded;
    target.checked = source.checked;
  }

  public Set getItems() {
    Diagnostics.log("");
    // Read-only view of the set, or null when none was stored or null was stored.
    return (this.items != null) ? Collections.unmodifiableSet(this.items) : null;
  }

  public void setItems(Set items) {
    // Keeps its own copy, so later changes to the caller's set do not show up here.
    this.items = (items != null) ? new HashSet(items) : null;
  }

  public boolean isExpanded() {
    return this.expanded;
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public boolean isChecked() {
    return this.checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }
}
