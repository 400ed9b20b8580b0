package talvatra;

/**
 * Texts of the action that opens a window.
 */
final class OpenWindowStrings {
    private OpenWindowStrings() {
    }

    public static String getOpenWindowLabel() {
        return Labels.withEllipsis("Open Window");
    }

    public static String getOpenWindowDescription() {
        return "Open a project or repository browser window.";
    }
}
