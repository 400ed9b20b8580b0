/*
 * Supplies the fixed strings of the update commands and the update dialog, including the title,
 * button, revision and depth labels and the tab names.
 */
package talvatra;

/**
 * Texts of the update commands and dialogs.
 */
final class UpdateTexts {
    private UpdateTexts() {
    }

    public static String getUpdateTitle() {
        return "Update";
    }

    public static String getUpdateButton() {
        return Labels.text("Update");
    }

    /**
     * UpdateDialog passes the number of selected files: 1 gives the singular sentence, and any
     * other count, 0 included, gives the plural; for example, 3 gives "Update the 3 selected items
     * from the repository."
     */
    public static String getUpdateDescription(int count) {
        return count == 1 ? "Update the selected item from the repository."
                : "Update the " + count + " selected items from the repository.";
    }

    public static String getUpdateMoreText() {
        return "Update More";
    }

    public static String getRevisionLabel() {
        return "Revision:";
    }

    public static String getPathLabel() {
        return "Path";
    }

    /**
     * Labels the checkbox whose state UpdateDialog writes to UpdateOptions.setSetDepth.
     */
    public static String getSetDepthLabel() {
        return "Make depth sticky";
    }

    public static String getSetDepthTooltip() {
        return "The working copy keeps the chosen depth for later updates.";
    }

    public static String getBasicTab() {
        return "Basic";
    }

    public static String getAdvancedTab() {
        return "Advanced";
    }

    public static String getCheckForUpdateLabel() {
        return Labels.withEllipsis("Check for Update");
    }

    public static String getCheckForUpdateDescription() {
        return "Check whether a newer version of TalvaTra is available.";
    }
}
