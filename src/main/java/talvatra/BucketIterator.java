/*
 * Walks a chained hash table's entries from the highest bucket index down to bucket 0, following
 * each bucket's chain before moving on. It throws ConcurrentModificationException when the map's
 * modCount changes behind it. remove() deletes the last returned entry through
 * EntryMap.removeNode. Subclasses supply next(), built on nextEntry().
 */
package talvatra;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class BucketIterator implements Iterator
{
  private int index;
  private MapEntry next;
  private MapEntry currentEntry;
final EntryMap map;
  private int expectedModCount;

  BucketIterator(final EntryMap map)
  {
    this.map = map;
    this.expectedModCount = map.modCount;
    // With count 0 the scan is skipped, so next stays null and hasNext() is false at once.
    int i = map.buckets.length;
    MapEntry k = null;
    // start at the last non-empty bucket
    if (map.count != 0)
      while (i-- > 0)
        if ((k = map.buckets[i]) != null)
          break;
    this.index = i;
    this.next = k;
  }

  public boolean hasNext()
  {
    return this.next != null;
  }
  protected MapEntry nextEntry()
  {
    if (this.map.modCount != this.expectedModCount)
      throw new ConcurrentModificationException();
    MapEntry k = this.next;
    if (k == null)
      throw new NoSuchElementException();
    MapEntry l = k.next;
    int i = this.index;
    // Example: with 4 buckets and entries only in buckets 3 and 1, once bucket 3's chain ends the
    // loop reads bucket 2 (null), then bucket 1, and stops with index 1.
    while ((l == null) && (i > 0))
      l = this.map.buckets[(--i)];
    this.index = i;
    this.next = l;
    this.currentEntry = k;
    return k;
  }

  public void remove()
  {
    if (this.currentEntry == null)
      throw new IllegalStateException();
    if (this.map.modCount != this.expectedModCount)
      throw new ConcurrentModificationException();
    Object obj = this.currentEntry.key;
    this.currentEntry = null;
    EntryMap.removeNode(this.map, obj);
    // Resyncing after the iterator's own removal stops the next call from treating it as a
    // concurrent change.
    this.expectedModCount = this.map.modCount;
  }
}
