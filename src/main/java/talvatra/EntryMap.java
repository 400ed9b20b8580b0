/*
 * Keeps key-value pairs in an array of singly linked chains picked by a mixed key hash, with null
 * keys allowed. Each MapEntry stores its hash, so lookups compare hashes before equals and
 * rehashing computes none. count and modCount are kept by put, remove and clear, and the three
 * views read them live.
 */
package talvatra;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/**
 * A hash map with chained buckets whose iterators (see {@link BucketIterator}) walk the buckets
 * directly and fail fast on outside modification.
 */
class EntryMap extends AbstractMap {
    MapEntry[] buckets = new MapEntry[16];
    int count;
    int modCount;

    /**
     * Folds the high 16 bits into the low ones, which the bucket index depends on; a null key
     * hashes to 0.
     */
    private static int hash(Object key) {
        int h = Objects.hashCode(key);
        return h ^ (h >>> 16);
    }

    private MapEntry find(Object key) {
        int h = hash(key);
        // Masking the sign bit keeps the index non-negative: h = -5 gives 2147483643 % 16 = 11.
        for (MapEntry e = buckets[(h & 0x7fffffff) % buckets.length]; e != null; e = e.next) {
            if (e.hash == h && Objects.equals(e.key, key)) {
                return e;
            }
        }
        return null;
    }

    @Override
    public Object get(Object key) {
        MapEntry e = find(key);
        // Null means an absent key or a null value; containsKey tells them apart.
        return e == null ? null : e.value;
    }

    @Override
    public boolean containsKey(Object key) {
        return find(key) != null;
    }

    @Override
    public Object put(Object key, Object value) {
        MapEntry e = find(key);
        if (e != null) {
            // Replacing a value leaves count and modCount unchanged.
            return e.setValue(value);
        }
        // Grows before linking a new key: with 16 buckets, the put that finds count at 12 doubles
        // them to 32.
        if (count >= buckets.length * 3 / 4) {
            rehash();
        }
        int h = hash(key);
        int i = (h & 0x7fffffff) % buckets.length;
        buckets[i] = new MapEntry(h, key, value, buckets[i]);
        count++;
        modCount++;
        return null;
    }

    private void rehash() {
        MapEntry[] old = buckets;
        buckets = new MapEntry[old.length * 2];
        for (MapEntry head : old) {
            for (MapEntry e = head; e != null; ) {
                MapEntry next = e.next;
                // Entries keep their stored hash and are relinked at the head of their new chain,
                // so chain order may reverse.
                int i = (e.hash & 0x7fffffff) % buckets.length;
                e.next = buckets[i];
                buckets[i] = e;
                e = next;
            }
        }
    }

    @Override
    public Object remove(Object key) {
        MapEntry e = removeNode(this, key);
        return e == null ? null : e.value;
    }

    /** Unlinks the entry for the key from its bucket chain; returns it, or null when absent. */
    static MapEntry removeNode(EntryMap map, Object key) {
        int h = hash(key);
        int i = (h & 0x7fffffff) % map.buckets.length;
        MapEntry prev = null;
        // prev trails e so a match inside a chain is unlinked from its predecessor; a match at the
        // head replaces the bucket slot.
        for (MapEntry e = map.buckets[i]; e != null; prev = e, e = e.next) {
            if (e.hash == h && Objects.equals(e.key, key)) {
                if (prev == null) {
                    map.buckets[i] = e.next;
                } else {
                    prev.next = e.next;
                }
                map.count--;
                map.modCount++;
                return e;
            }
        }
        return null;
    }

    @Override
    public void clear() {
        // Keeps the current length, so capacity never shrinks.
        buckets = new MapEntry[buckets.length];
        count = 0;
        modCount++;
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public Set keySet() {
        // Each call builds a new view over this map; its size is the live count.
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return new KeyIterator(EntryMap.this);
            }

            @Override
            public int size() {
                return count;
            }
        };
    }

    @Override
    public Collection values() {
        return new AbstractCollection() {
            @Override
            public Iterator iterator() {
                return new ChildIterator(EntryMap.this);
            }

            @Override
            public int size() {
                return count;
            }
        };
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return new EntryIteratorBase(EntryMap.this);
            }

            @Override
            public int size() {
                return count;
            }
        };
    }
}
