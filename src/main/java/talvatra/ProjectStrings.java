/*
 * Returns the fixed English texts of the preferences action and its pages: the action's label and
 * description, the page and panel titles, and the labels of single options. Each method returns a
 * string literal, except getLabel, which passes its text through Labels.withEllipsis.
 */
package talvatra;

/**
 * Texts of the preferences pages and of the preferences action.
 */
final class ProjectStrings {
    /**
     * Private and empty, so no instance can be made outside the class; callers use the static
     * methods only.
     */
    private ProjectStrings() {
    }

    /**
     * The only text not returned as written: its result depends on what Labels.withEllipsis
     * returns at call time.
     */
    public static String getLabel() {
        return Labels.withEllipsis("Preferences");
    }

    public static String getDescription() {
        return "Change the preferences of TalvaTra.";
    }

    public static String getGeneralPageTitle() {
        return "General";
    }

    public static String getPanelTitle() {
        return "Open Project";
    }

    public static String getCommitTitle() {
        return "Commit";
    }

    public static String getRecursionOptionsTitle() {
        return "Recursion";
    }

    public static String getRecursionOptionsLabel() {
        return "Offer only recursive and non-recursive";
    }

    public static String getRecursionOptionsDescription() {
        return "Offer every Subversion depth (advanced recursion options)";
    }

    public static String getUseViewFileFiltersLabel() {
        return "Apply the view's file filters to commands";
    }

    public static String getShowToolTipsLabel() {
        return "Show tool tips";
    }

    public static String getFileSearchPatternTypeLabel() {
        return "File search pattern type";
    }

    public static String getNestInTrayLabel() {
        return "Minimize to the system tray";
    }

    public static String binaryMimeTypeLabel() {
        return "Ignore the MIME type when telling binary files from text files";
    }
}
