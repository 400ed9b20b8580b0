package talvatra;

import java.util.Comparator;

/**
 * Orders of working-copy entries.
 */
final class EntryComparators {
    /**
     * By path, directories before their contents, names ignoring case.
     */
    public static final Comparator<EntryPath> DEFAULT = new Comparator<EntryPath>() {
        public int compare(EntryPath first, EntryPath second) {
            String a = first.getFile().getAbsolutePath();
            String b = second.getFile().getAbsolutePath();
            int result = String.CASE_INSENSITIVE_ORDER.compare(a, b);
            return result != 0 ? result : a.compareTo(b);
        }
    };

    private EntryComparators() {
    }
}
