package talvatra;

import java.util.List;

/**
 * Helpers on lists.
 */
final class ListUtil {
    private ListUtil() {
    }

    /**
     * Makes target hold the elements of source, in their order.
     */
    static void replaceContents(List target, List source) {
        if (target == source) {
            return;
        }
        target.clear();
        target.addAll(source);
    }
}
