/*
 * Orders strings case-insensitively through CompareUtil; compare casts both arguments to String.
 */
package talvatra;

import java.util.Comparator;

final class StringComparator implements Comparator {
  public int compareStrings(String first, String second) {
    return CompareUtil.compareIgnoreCase(first, second);
  }

  public int compare(Object first, Object second) {
    return compareStrings((String)first, (String)second);
  }
}
