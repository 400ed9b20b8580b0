/*
 * Supplies the fixed texts of the log action: its menu label, derived through Labels.withEllipsis,
 * its description and its short name.
 */
package talvatra;

/**
 * Texts of the log action.
 */
final class LogStrings {
    /**
     * Only static methods are used, so no instance is ever created.
     */
    private LogStrings() {
    }

    public static String getLogLabel() {
        return Labels.withEllipsis("Log");
    }

    public static String getLogDescription() {
        return "Show the log of the selected file or directory.";
    }

    public static String getLogShort() {
        return "Log";
    }
}
