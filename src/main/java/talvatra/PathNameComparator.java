/*
 * Orders path strings with Strings.compare; PathGroupSettings uses it to sort its paths before
 * writing them.
 */
package talvatra;

import java.util.Comparator;

class PathNameComparator implements Comparator {
    final PathGroupSettings settings;

    PathNameComparator(final PathGroupSettings pathGroupSettings) {
        settings = pathGroupSettings;
    }

    public int compareStrings(final String path1, final String path2) {
        return Strings.compare(path1, path2);
    }

    /**
     * Both arguments must be Strings; any other type fails the cast with ClassCastException.
     */
    public int compare(final Object path1, final Object path2) {
        return compareStrings((String)path1, (String)path2);
    }
}
