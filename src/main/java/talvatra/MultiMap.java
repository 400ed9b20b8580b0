/*
 * A multi-valued map that stores one value per key directly and switches to a ValueCollection only
 * when a second value arrives. put, remove and get all branch on whether the stored object is such
 * a collection. The collection comes from the factory chosen at construction: set-based by default
 * or through newSetBased, list-based through newListBased. get returns an unmodifiable Set view,
 * and sortedEntries builds a key-ordered list of entries with sorted values.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class MultiMap {

  public static MultiMap newSetBased() {
    return new MultiMap(new SetFactory());
  }

  public static MultiMap newListBased() {
    return new MultiMap(new DefaultFactory());
  }

  /**
   * Returns one SortedEntry per key in keyComparator order, each holding that key's values sorted
   * by valueComparator; an empty map gives an empty list.
   */
  public static List sortedEntries(@NotNull MultiMap map, @NotNull Comparator keyComparator, @NotNull Comparator valueComparator) {
    if (map == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (keyComparator == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (valueComparator == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    List result = new ArrayList();
    Object[] keys = Sorting.sorted(map.keys(), keyComparator);
    for (int i = 0; i < keys.length; i++) {
      Object k = keys[i];
      result.add(new SortedEntry(k, Sorting.sorted(map.get(k), valueComparator)));
    }
    return result;
  }

  /**
   * Each value is either a single object or a ValueCollection; a key mapped to null reads the same
   * as an absent key.
   */
  private final Map map = new HashMap();
  private final ValueSupplier collectionFactory;

  public MultiMap() {
    this(new SetFactory());
  }

  private MultiMap(ValueSupplier collectionFactory) {
    this.collectionFactory = collectionFactory;
  }

  @Override
  public String toString() {
    return map.toString();
  }

  /**
   * Example: put(k, a) stores a directly and returns true. A following put(k, b) replaces it with
   * a collection holding a and b and returns true. If k held a single a, put(k, a) also converts
   * to a collection but returns false.
   */
  public boolean put(Object key, Object value) {
    Object existing = map.get(key);
    if (existing == null) {
      map.put(key, value);
      return true;
    }
    if (existing instanceof ValueCollection) {
      return ((ValueCollection)existing).add(value);
    }
    ValueCollection newLH = (ValueCollection)collectionFactory.get();
    newLH.add(existing);
    newLH.add(value);
    map.put(key, newLH);
    return !existing.equals(value);
  }

  public void putAll(Object key, Collection coll) {
    // Each element goes through put, so each element can trigger the single-to-collection
    // conversion.
    for (Object next : coll) {
      put(key, next);
    }
  }

  public void addAll(MultiMap other) {
    Set keys = other.keys();
    for (Object k : keys) {
      putAll(k, other.get(k));
    }
  }

  /**
   * When a collection's last value is removed, the key is dropped, so get then returns the empty
   * set.
   */
  public boolean remove(Object key, Object value) {
    Object existing = map.get(key);
    if (existing == null) {
      return false;
    }
    if (existing instanceof ValueCollection) {
      ValueCollection collection = (ValueCollection)existing;
      boolean removed = collection.remove(value);
      if (collection.isEmpty()) {
        map.remove(key);
      }
      return removed;
    }
    if (existing.equals(value)) {
      map.remove(key);
      return true;
    }
    return false;
  }

  @NotNull
  public Set get(Object key) {
    Object v = map.get(key);
    if (v == null) {
      Set r = Collections.emptySet();
      if (r == null) {
        throw new IllegalStateException("@NotNull method must not return null");
      }
      return r;
    }
    if (v instanceof ValueCollection) {
      Set r = Collections.unmodifiableSet((Set)v);
      if (r == null) {
        throw new IllegalStateException("@NotNull method must not return null");
      }
      return r;
    } else {
      // A single stored value is wrapped in a new one-element set on each call.
      ValueSet set = new ValueSet();
      set.add(v);
      Set r = Collections.unmodifiableSet(set);
      if (r == null) {
        throw new IllegalStateException("@NotNull method must not return null");
      }
      return r;
    }
  }

  public Object removeKey(Object key) {
    return map.remove(key);
  }

  /**
   * Returns the backing HashMap's live key set, so removing a key through it removes the mapping
   * here.
   */
  public Set keys() {
    return map.keySet();
  }
}
