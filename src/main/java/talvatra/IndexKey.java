/*
 * Keys each connection profile by its index in the list given at construction; a profile absent
 * from that list keys as -1.
 */
package talvatra;

import java.util.List;

class IndexKey extends LongKey {
  final List list;
  final NameSorter owner;

  IndexKey(NameSorter owner, List list) {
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
