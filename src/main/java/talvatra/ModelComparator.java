package talvatra;

import java.util.Comparator;

/**
 * Orders the nodes of a comparison by their names, ignoring case, so a directory's entries list
 * alphabetically.
 */
final class ModelComparator implements Comparator<Object> {
    public int compare(Object first, Object second) {
        String firstName = nameOf(first);
        String secondName = nameOf(second);
        int result = String.CASE_INSENSITIVE_ORDER.compare(firstName, secondName);
        return result != 0 ? result : firstName.compareTo(secondName);
    }

    private static String nameOf(Object node) {
        if (node instanceof DiffLeaf) {
            return String.valueOf(((DiffLeaf) node).getName());
        }
        return String.valueOf(node);
    }
}
