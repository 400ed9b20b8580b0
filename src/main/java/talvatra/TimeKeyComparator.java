/*
 * Sort key equal to the ordinal of each change item's type; ChangeListData uses it as the third
 * key when ordering its items.
 */
package talvatra;

class TimeKeyComparator extends LongKeyComparator {
  final ChangeListData data;

  TimeKeyComparator(ChangeListData changelistdata) {
    super();
    data = changelistdata;
  }

  protected long keyOf(ChangeItem changeitem) {
    return changeitem.getChangeType().getOrdinal();
  }

  @Override
  protected long keyOf(Object obj) {
    return keyOf((ChangeItem) obj);
  }
}
