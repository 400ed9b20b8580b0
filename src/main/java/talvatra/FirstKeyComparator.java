/*
 * Sort key that is true for change items of the uncommittable type; ChangeListData uses it as the
 * first key when ordering its items.
 */
package talvatra;

class FirstKeyComparator extends ComparatorByKey {
  final ChangeListData data;

  FirstKeyComparator(ChangeListData changelistdata) {
    super();
    data = changelistdata;
  }

  protected boolean keyOf(ChangeItem changeitem) {
    ChangeItem item = changeitem;
    return item.getChangeType() == ChangeType.UNCOMMITTABLE;
  }

  @Override
  protected boolean keyOf(Object obj) {
    return keyOf((ChangeItem) obj);
  }
}
