/*
 * Returns fixed English texts for the previous and next difference actions: a long label, a
 * description and a short label for each direction.
 */
package talvatra;

/**
 * Texts of the previous/next difference items.
 */
final class NavigationLabels {
    /**
     * Private, so the class is never instantiated and only its static getters are used.
     */
    private NavigationLabels() {
    }

    static String getPreviousLabel() {
        return "Previous Difference";
    }

    static String getPreviousDescription() {
        return "Go to the previous difference.";
    }

    static String getPreviousShortcut() {
        return "Previous";
    }

    static String getNextName() {
        return "Next Difference";
    }

    static String getNextDescription() {
        return "Go to the next difference.";
    }

    static String getNextLabel() {
        return "Next";
    }
}
