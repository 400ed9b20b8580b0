/*
 * Iterator over an EntryMap that returns the key of each entry.
 */
package talvatra;

class KeyIterator extends EntryIteratorBase {
  final EntryMap map;

  KeyIterator(EntryMap map) {
    super(map);
    this.map = map;
  }

  public Object next() {
    return nextEntry().getKey();
  }
}
