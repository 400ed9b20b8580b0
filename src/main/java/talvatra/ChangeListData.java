/*
 * Holds the data for one commit page: the sorted change items, the batches they came from, the
 * working-copy properties, the root path, the message and the names the user entered. The
 * constructor indexes each change path to its batch. distribute later uses that index to put an
 * edited change list back into the batches along with a shared message. The four key comparators
 * receive this instance when sorting the items.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

final class ChangeListData {
  private final EntryPath rootPath;
  private final List items;
  private final Set batches;
  private final WorkingCopyProperties workingCopyProperties;
  private final List selectedItems;
  private final int minOrder;
  private final Map pathToBatch;
  private String message;

  public ChangeListData(@NotNull List list, @NotNull Set set, WorkingCopyProperties properties, EntryPath prefix) {
    if (list == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (set == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    rootPath = prefix;
    workingCopyProperties = properties;
    // Both inputs are copied into new collections, so later changes to the caller's list or set do
    // not alter the sort or the index.
    batches = new HashSet(set);
    items = new ArrayList(list);
    // Items are ordered by the uncommittable flag, then the selected flag, then the change type's
    // ordinal, then a fourth key; each later key only breaks ties left by the earlier ones.
    Collections.sort(items,
                     new ChainedComparator(new FirstKeyComparator(this), new SecondKeyComparator(this),
                                           new TimeKeyComparator(this), new FourthKeyComparator(this)));
    selectedItems = new ArrayList();
    minOrder = ChangeListData.findMinOrder(set);
    // Each change's entry path maps to its batch; if two batches hold the same path, the batch
    // iterated later wins.
    pathToBatch = new HashMap();
    Iterator iter = batches.iterator();
    while (iter.hasNext()) {
      CommitBatch batch = (CommitBatch) iter.next();
      Iterator changes = batch.getChangeList().iterator();
      while (changes.hasNext()) {
        Change change = (Change) changes.next();
        pathToBatch.put(change.getEntry().getPath(), batch);
      }
    }
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @NotNull
  public List getItems() {
    List items = this.items;
    if (items == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    } else {
      return items;
    }
  }

  public WorkingCopyProperties getWorkingCopyProperties() {
    return workingCopyProperties;
  }

  @NotNull
  public List getSelectedItems() {
    // Returns a read-only view, so callers can change the names only through setSelectedItems.
    List list = Collections.unmodifiableList(selectedItems);
    if (list == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    } else {
      return list;
    }
  }

  public void setSelectedItems(List names) {
    selectedItems.clear();
    selectedItems.addAll(names);
  }

  public EntryPath getRootPath() {
    return rootPath;
  }

  public Set getPaths() {
    Set paths = new HashSet();
    for (Iterator iter = batches.iterator(); iter.hasNext(); ) {
      CommitBatch batch = (CommitBatch) iter.next();
      // The set keeps one entry for each distinct parent path of the batch roots.
      paths.add(batch.getRoot().getParentPath());
    }
    if (paths == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    } else {
      return paths;
    }
  }

  public int getMinOrder() {
    return minOrder;
  }

  /**
   * Empties every batch's change list and gives it the message, then adds each change to the batch
   * that held its path at construction. A change whose path is not indexed fails the notNull
   * assertion. Returns the same batch set this object holds.
   */
  public Set distribute(ChangeList changes, String message) {
    Iterator iter = batches.iterator();
    while (iter.hasNext()) {
      CommitBatch batch = (CommitBatch) iter.next();
      batch.getChangeList().clear();
      batch.setMessage(message);
    }

    Change change;
    for (iter = changes.iterator(); iter.hasNext(); ) {
      change = (Change) iter.next();
      EntryPath pathKey = change.getEntry().getPath();
      ((CommitBatch) Assert.notNull(pathToBatch.get(pathKey))).getChangeList().add(change);
    }
    return batches;
  }

  private static int findMinOrder(Set set) {
    // Starts at Integer.MAX_VALUE, which is also the result for an empty set; for orders 3, 1 and
    // 5 it returns 1.
    int minorder = 0x7fffffff;
    Iterator iterator = set.iterator();
    while (iterator.hasNext()) {
      CommitBatch batch = (CommitBatch) iterator.next();
      minorder = Math.min(minorder, batch.getOrder());
    }
    return minorder;
  }
}
