/*
 * Holds the fixed English texts of the command output window: its menu title, the action titles,
 * and the Open and Show in Folder descriptions.
 */
package talvatra;

/**
 * Texts of the command output window.
 */
final class OutputTexts {
    /**
     * The private constructor leaves only the static methods in use.
     */
    private OutputTexts() {
    }

    public static String getRunning() {
        return "Running...";
    }

    public static String getOpenTitle() {
        return "Open";
    }

    public static String getOpenDescription() {
        return "Open the selected files.";
    }

    public static String getShowDirectoryTitle() {
        return "Show in Folder";
    }

    public static String getShowDirectoryDescription() {
        return "Open the folders of the selected files.";
    }

    public static String getMenuTitle() {
        return "Output";
    }

    public static String getCloseTitle() {
        return "Close";
    }
}
