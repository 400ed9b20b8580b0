/*
 * Static helpers that turn comparisons of primitives, nullable values, version strings and dotted
 * strings into int results for comparators. It also offers null-safe equality checks for objects
 * and byte arrays.
 */
package talvatra;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

/**
 * Utility methods used for implementing comparators.
 */
public class CompareUtil {
  public static final Comparator NATURAL_ORDER = new StringComparator();

  public static boolean equalsNullSafe(Object o1, Object o2) {
    return o1 == o2 || (o1 != null && o1.equals(o2));
  }

  /**
   * A null value counts as greater than any non-null one, so nulls come last in ascending order.
   * Two nulls are equal; otherwise value1's compareTo decides.
   */
  public static int compareNullsFirst(Comparable value1, Comparable value2) {
    if (value1 == null) {
      if (value2 == null) {
        return 0;
      }

      return 1;
    }

    if (value2 == null) {
      return -1;
    }

    return value1.compareTo(value2);
  }

  /**
   * Returns only -1, 0 or 1 and compares rather than subtracts, so a pair such as
   * Integer.MIN_VALUE and 1 cannot overflow into the wrong sign.
   */
  public static int compareInts(int i1, int i2) {
    if (i1 == i2) {
      return 0;
    } else {
      return (i1 > i2) ? 1 : -1;
    }
  }

  public static int compareLongs(long i1, long i2) {
    if (i1 == i2) {
      return 0;
    } else {
      return (i1 > i2) ? 1 : -1;
    }
  }

  public static int compareDoubles(double d1, double d2) {
    if (d1 == d2) {
      return 0;
    } else {
      return (d1 > d2) ? 1 : -1;
    }
  }

  /**
   * Orders by nullness alone: any two non-null objects are equal here, and a null one sorts after
   * a non-null one.
   */
  public static int compareNullable(Object o1, Object o2) {
    if (o1 == null) {
      if (o2 == null) {
        return 0;
      } else {
        return 1;
      }
    } else if (o2 == null) {
      return -1;
    } else {
      return 0;
    }
  }

  public static int applyDescending(int cmp, boolean descending) {
    return descending ? -cmp : cmp;
  }

  /**
   * Here true sorts before false: compareBooleans(true, false) returns -1.
   */
  public static int compareBooleans(boolean b1, boolean b2) {
    if (b1 == b2) {
      return 0;
    } else if (b2) {
      return 1;
    } else {
      return -1;
    }
  }

  public static boolean arraysEqual(byte[] an1, byte[] an2) {
    if (an1 == null) {
      return an2 == null;
    }

    if (an2 == null) {
      return false;
    }
    
    if (an1.length != an2.length) {
      return false;
    }

    for (int i = 0; i < an1.length; i++) {
      if (an1[i] != an2[i]) {
        return false;
      }
    }

    return true;
  }

  /**
   * Case ignorant comparison with a consistent order.
   * Strings that are equal when case is ignored are compared case-sensitive, so "FOO" &lt; "foo".
   */
  public static int compareIgnoreCase(String s1, String s2) {
    int ci = s1.compareToIgnoreCase(s2);
    if (ci != 0) {
      return ci;
    }

    return s1.compareTo(s2);
  }

  /**
   * Compares two versions number by number; a number missing in one of them counts as 0.
   */
  public static int compareVersions(String s1, String s2) {
    NumberScanner f1 = new NumberScanner(s1);
    NumberScanner f2 = new NumberScanner(s2);
    // When one scanner has no digits left, the other's current number decides only if it is
    // nonzero, so trailing zero numbers leave the result at 0.
    while (f1.hasDigits || f2.hasDigits) {
      if (!f1.hasDigits) {
        if (f2.number != 0) {
          return -1;
        }
      } else if (!f2.hasDigits) {
        if (f1.number != 0) {
          return 1;
        }
      } else {
        int cmp = compareLongs(f1.number, f2.number);
        if (cmp != 0) {
          return cmp;
        }
      }

      f1.scanNumber();
      f2.scanNumber();
    }

    return 0;
  }

  /**
   * Compares two dotted strings (e.g. "3.1", "1.5.2") part by part: a shorter part comes first,
   * parts of the same length are compared character by character.
   */
  public static int compareDotted(@NotNull String s1, @NotNull String s2) {
    // The loop runs until both strings are used up. With "1.2" against "1.2.3", the third pass
    // finds an end index of 3 for the first and 5 for the second, so the shorter string comes
    // first.
    for (int startFrom = 0; startFrom < s1.length() || startFrom < s2.length();) {
      int next1 = indexOfDotOrEnd(s1, startFrom);
      int next2 = indexOfDotOrEnd(s2, startFrom);

      // Both strings share startFrom, so a different end index means parts of different length.
      // For "3.10" against "3.9" the second parts end at 4 and 3, giving 1.
      if (next1 != next2) {
        return compareInts(next1, next2);
      }

      // Reached only when both parts end at the same index, so charAt stays inside both strings.
      // The raw character difference is returned, not just its sign.
      for (int i = startFrom; i < next1; i++) {
        int diff = s1.charAt(i) - s2.charAt(i);
        if (diff != 0) {
          return diff;
        }
      }

      startFrom = next1 + 1;
    }

    return 0;
  }

  private static int indexOfDotOrEnd(@NotNull String s, int startFrom) {
    int i = s.indexOf('.', startFrom);
    return i >= 0 ? i : s.length();
  }
}
