/*
 * Returns fixed English strings for the merge preview window through static getters; the conflict
 * solver, revision graph and show changes actions each have a full label, a shorter text and a
 * one-sentence tool tip, and every call returns the same literal.
 */
package talvatra;

/**
 * Texts of the merge preview window's actions.
 */
final class ActionTexts {
    /**
     * Private, so the class is never instantiated and is used only through its static getters.
     */
    private ActionTexts() {
    }

    public static String getConflictSolverLabel() {
        return "Conflict Solver";
    }

    public static String getConflictSolverText() {
        return "Solve";
    }

    public static String getConflictSolverTooltip() {
        return "Open the conflict solver for the selected file.";
    }

    /**
     * The menu name stands alone, with no short text or tool tip.
     */
    public static String getMergeMenuName() {
        return "Merge";
    }

    public static String getRevisionGraphLabel() {
        return "Revision Graph";
    }

    public static String getRevisionGraphText() {
        return "Graph";
    }

    public static String getRevisionGraphTooltip() {
        return "Show the revision graph of the selected file.";
    }

    public static String getShowChangesLabel() {
        return "Show Changes";
    }

    public static String getShowChangesText() {
        return "Changes";
    }

    public static String getShowChangesTooltip() {
        return "Show the changes the merge makes to the selected file.";
    }

    /**
     * View Recursively has a label and a tool tip but no shorter text, unlike the three actions
     * above.
     */
    public static String getViewRecursivelyLabel() {
        return "View Recursively";
    }

    public static String getViewRecursivelyTooltip() {
        return "Show the files of all subdirectories, too.";
    }
}
