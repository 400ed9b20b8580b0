/*
 * Gives each output window action its title, matching by identity against the OutputActions
 * constants; the Open and Show in Folder titles come from OutputTexts, and the others are fixed
 * here.
 */
package talvatra;

/**
 * The titles of the command output window's actions.
 */
final class OutputCommands implements CommandSource {
    public String getTitle(ActionModel action) {
        if (action == OutputActions.FILE) {
            return "Stop";
        } else if (action == OutputActions.HISTORY) {
            return OutputTexts.getOpenTitle();
        } else if (action == OutputActions.VIEW) {
            return OutputTexts.getShowDirectoryTitle();
        } else if (action == OutputActions.COPY) {
            return "Copy";
        } else if (action == OutputActions.COPY_HTML) {
            return "Copy as HTML";
        } else if (action == OutputActions.FIND) {
            return "Find";
        }
        // Any other action, null included, has no title.
        return null;
    }
}
