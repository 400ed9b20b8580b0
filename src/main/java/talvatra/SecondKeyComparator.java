/*
 * Sort key taken from each change item's selected flag; it breaks ties left by the uncommittable
 * key in ChangeListData.
 */
package talvatra;

class SecondKeyComparator extends ComparatorByKey {
  final ChangeListData data;

  SecondKeyComparator(ChangeListData changelistdata) {
    super();
    data = changelistdata;
  }

  protected boolean keyOf(ChangeItem changeitem) {
    return changeitem.isSelected();
  }

  @Override
  protected boolean keyOf(Object obj) {
    return keyOf((ChangeItem) obj);
  }
}
