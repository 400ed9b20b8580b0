package talvatra;

import java.util.List;

/**
 * Finds texts in lists that hold values of several kinds.
 */
final class ListHelper {
    private ListHelper() {
    }

    /**
     * The first element that is a String; null when there is none.
     */
    static String findFirstString(List list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof String) {
                return (String) list.get(i);
            }
        }
        return null;
    }

    /**
     * The last element that is a String; null when there is none.
     */
    static String findLastString(List list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) instanceof String) {
                return (String) list.get(i);
            }
        }
        return null;
    }
}
