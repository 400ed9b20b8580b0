/*
 * Stores values under keys matched through an IdentityKey wrapper around each caller key, backed
 * by the given map or, by default, a HashMap. get and put wrap their key before touching the map.
 */
package talvatra;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class IdentityMap {
  private final Map map;

  public IdentityMap() {
    this(new HashMap());
  }

  public IdentityMap(final Map map) {
    this.map = map;
  }

  public Object get(final Object o) {
    return this.map.get(new IdentityKey(o));
  }

  public void put(final Object o, final Object o2) {
    this.map.put(new IdentityKey(o), o2);
  }

  public void clear() {
    this.map.clear();
  }

  public Set keys() {
    final Set identityKeys = this.map.keySet();
    // The result set is backed by an IdentityHashMap, so it holds unwrapped keys compared by
    // reference rather than by equals.
    final Set result = Collections.newSetFromMap(new IdentityHashMap());
    final Iterator iterator = identityKeys.iterator();
    while (iterator.hasNext()) {
      final IdentityKey key = (IdentityKey) iterator.next();
      result.add(key.getValue());
    }
    return result;
  }
}
