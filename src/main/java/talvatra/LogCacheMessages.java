/*
 * Supplies the fixed English texts of the log cache dialogs and actions, each from its own static
 * method, so callers share one wording. The list title, dialog title, empty-list title and
 * root-choice title all return the same text.
 */
package talvatra;

/**
 * Texts of the log cache dialogs and actions.
 */
final class LogCacheMessages {
    /**
     * A private constructor prevents instances; the class only groups static methods.
     */
    private LogCacheMessages() {
    }

    static String getLabel() {
        return "Log Caches";
    }

    static String getDescription() {
        return "Manage the caches that keep repository logs on this computer.";
    }

    static String cacheDialogTitle() {
        return "Log Caches";
    }

    static String pathColumnTitle() {
        return "Repository";
    }

    static String noEntriesTitle() {
        return "Log Caches";
    }

    static String noEntriesMessage() {
        return "There are no log caches yet.";
    }

    static String rebuildActionName() {
        return "Rebuild";
    }

    static String rebuildDialogTitle() {
        return "Rebuild Log Cache";
    }

    static String rebuildOptionsTitle() {
        return "Rebuild Options";
    }

    static String rebuildOptionsHelp() {
        return "Choose which revisions of the repository are read into the cache again.";
    }

    static String rebuildOptionsHint() {
        return "Rebuilding reads the revisions from the repository again, which may take a while.";
    }

    static String rebuildOptionsLabel() {
        return "Revisions";
    }

    static String removeTitle() {
        return "Remove";
    }

    static String removeMessage() {
        return "Do you really want to remove the selected log caches?";
    }

    static String removeAction() {
        // This text tells the user that removing a cache is not permanent, because it is rebuilt
        // the next time its log is shown.
        return "The cached revisions are deleted from this computer. A removed cache is built again the next time the log of its repository is shown.";
    }

    static String chooseRootTitle() {
        return "Log Cache";
    }

    static String chooseRootLabel() {
        return "Cache the log of";
    }

    /**
     * The path is inserted into the sentence as given; a null path shows as "null" through string
     * concatenation.
     */
    static String chooseRootHint(String path) {
        return "The log of " + path + " is read from the repository. Choose the directory whose log is kept in the cache.";
    }

    static String fetchAllLabel() {
        return "Read the complete history into the cache";
    }

    static String forceUpdateLabel() {
        return "Update the cached revisions first";
    }
}
