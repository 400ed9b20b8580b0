/*
 * Holds the fixed English texts of the compare window, its menus and its dialogs as static
 * getters.
 */
package talvatra;

/**
 * Texts of the compare window, its menus and the compare dialogs.
 */
final class CompareStrings {
    /**
     * Only static methods; no instance is ever made.
     */
    private CompareStrings() {
    }

    public static String getChangesDescription() {
        return "Show the changes of the selected file or directory.";
    }

    public static String getChangesLabel() {
        return "Changes";
    }

    public static String getCompareButtonLabel() {
        return "Compare";
    }

    /**
     * getCompareButtonLabel, getCompareLabel and getTitleText return the same text but are
     * separate methods, so one can change without the others.
     */
    public static String getCompareLabel() {
        return "Compare";
    }

    public static String getDialogTitle() {
        return "Compare recursively";
    }

    public static String getModificationLabel() {
        return "Modification";
    }

    public static String getPropertiesLabel() {
        return "Properties";
    }

    public static String getShowChangesLabel() {
        return "Show Changes";
    }

    public static String getSubdirectoriesDescription() {
        return "Show the files of all subdirectories, too.";
    }

    public static String getSubdirectoriesLabel() {
        return "View Recursively";
    }

    public static String getTitleText() {
        return "Compare";
    }

    public static String getContentLabel() {
        return "Content";
    }

    public static String getLocationLabel() {
        return "Location";
    }
}
