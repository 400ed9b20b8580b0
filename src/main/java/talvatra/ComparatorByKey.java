/*
 * Orders objects by a boolean key that each subclass extracts, comparing the two keys through
 * CompareUtil.compareNullable.
 */
package talvatra;

import java.util.Comparator;

public abstract class ComparatorByKey implements Comparator {
  protected abstract boolean keyOf(Object object);

  public final int compare(Object o1, Object o2) {
    return CompareUtil.compareNullable(keyOf(o1), keyOf(o2));
  }
}
