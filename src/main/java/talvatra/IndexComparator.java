/*
 * Keys each connection profile by its position in the given list, giving -1 for a profile the list
 * does not contain.
 */
package talvatra;

import java.util.List;

class IndexComparator extends LongKey {
  final List list;
  final ChangeListModel owner;

  IndexComparator(ChangeListModel owner, List list) {
    super();
    this.owner = owner;
    this.list = list;
  }

  protected long indexOf(ConnectionProfile profile) {
    return (long) list.indexOf(profile);
  }

  @Override
  protected long keyOf(Object object) {
    return indexOf((ConnectionProfile) object);
  }
}
