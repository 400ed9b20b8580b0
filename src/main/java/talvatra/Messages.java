/*
 * Fixed English texts for the user interface, each returned by a static method without arguments.
 * Every method returns a string literal, so a call always yields the same text and nothing is
 * formatted at run time. Texts with related names fall into groups: a page's name and title, a
 * dialog's title, message and detail, and the labels and option texts for locks.
 */
package talvatra;

/**
 * Texts of the commit, bugtraq, merge, unlock and item selection dialogs and panels. A page's name
 * is the title its wizard lists and heads it with, its title the description below.
 */
final class Messages {
    /**
     * The private constructor means the class is never instantiated; its texts are reached only
     * through the static methods.
     */
    private Messages() {
    }

    /**
     * The checkbox text, option label and tooltip are three separate literals, so changing one
     * does not change the wording of the others.
     */
    public static String bugtraqCheckBoxText() {
        return "Issue tracker";
    }

    public static String bugtraqOptionLabel() {
        return "Commit the roots together";
    }

    public static String bugtraqCheckBoxTooltip() {
        return "Commit each root with its own bugtraq properties";
    }

    /**
     * The name is a short heading, while the title is a full sentence that tells the user what to
     * do on the page.
     */
    public static String bugtraqPanelName() {
        return "Issue Tracker";
    }

    public static String bugtraqPanelTitle() {
        return "Select the roots of the commit and whether an issue number is required.";
    }

    public static String changeRegistry() {
        return "Merge two sources";
    }

    public static String checkboxLabel() {
        return "Show unversioned items";
    }

    public static String commitJobName() {
        return "Commit";
    }

    public static String commitMessageLabel() {
        return "Commit message:";
    }

    public static String commitPanelName() {
        return "Moves";
    }

    public static String commitPanelTitle() {
        return "Select the files that are committed as moved from their suggested source.";
    }

    public static String dialogTitle() {
        return "Commit";
    }

    /**
     * For an empty selection, the title asks for at least one item and the message states that
     * none is selected.
     */
    public static String emptySelectionMessage() {
        return "No items are selected.";
    }

    public static String emptySelectionTitle() {
        return "Please select at least one item.";
    }

    public static String filesPageName() {
        return "Files";
    }

    public static String filesPageTitle() {
        return "Select the changes to commit and enter the commit message.";
    }

    public static String forceLabel() {
        return "Force deletion of modified or unversioned items";
    }

    /**
     * The lock texts should be chosen by the literal each method returns rather than by its name:
     * getAddLabel gives the release text, getRemoveLabel the keep text, and getKeepLabel the
     * plural release text.
     */
    public static String getAddLabel() {
        return "Release lock";
    }

    /**
     * The colon is part of the returned label text, as it is for the other labels that end in one.
     */
    public static String getConflictListLabel() {
        return "Conflicts:";
    }

    public static String getKeepLabel() {
        return "Release locks";
    }

    public static String getLogName() {
        return "Log";
    }

    public static String getPageName() {
        return "Locks";
    }

    public static String getPageTitle() {
        return "Keep or release the locks of the committed files.";
    }

    public static String getRemoveLabel() {
        return "Keep lock";
    }

    public static String getTargetLabel() {
        return "Directory:";
    }

    /**
     * This plural keep text differs from getRemoveLabel's singular one, so per-file and
     * whole-commit wording can change independently.
     */
    public static String getUnlockOptionLabel() {
        return "Keep locks";
    }

    public static String ignoreAncestryLabel() {
        return "Ignore ancestry";
    }

    public static String itemNameTitle() {
        return "Name";
    }

    public static String messageHistoryTitle() {
        return "Previous commit messages";
    }

    public static String messageLabel() {
        return "Issue IDs:";
    }

    public static String notAvailableInEdition() {
        return "Not available in this edition";
    }

    public static String panelName() {
        return "Items";
    }

    public static String panelTitle() {
        return "Choose the depth of the commit and whether unversioned items are shown.";
    }

    /**
     * The precheck texts form a set of detail, question message and title; the message ends in a
     * question, which suits a yes/no choice.
     */
    public static String precheckDetail() {
        return "Items that were not refreshed may be left out or committed with an outdated state.";
    }

    public static String precheckMessage() {
        return "Some of the selected items have not been refreshed yet. Continue anyway?";
    }

    public static String precheckTitle() {
        return "Refresh incomplete";
    }

    /**
     * The rejection texts follow the same pattern: a title, a message asking whether to try again,
     * and a detail line.
     */
    public static String rejectionDetail() {
        return "The commit was rejected by the repository. Check the message for details.";
    }

    public static String rejectionMessage() {
        return "The commit has been rejected. Do you want to try again?";
    }

    public static String rejectionTitle() {
        return "Commit rejected";
    }

    public static String showAllLabel() {
        return "Show All";
    }

    public static String showAllTooltip() {
        return "Show all items, not only the changed ones.";
    }

    /**
     * This label ends in a colon and leads into the source inputs it introduces.
     */
    public static String sourceLabel() {
        return "Merge the difference between two sources:";
    }

    public static String summaryText() {
        return "Select the items to commit.";
    }

    public static String targetLabel() {
        return "Target:";
    }

    /**
     * treeModelName returns the same text as panelName, but the two are separate literals and can
     * be changed apart.
     */
    public static String treeModelName() {
        return "Items";
    }

    public static String workingCopyLabel() {
        return "Working copy";
    }
}
