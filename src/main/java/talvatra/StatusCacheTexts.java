/*
 * Supplies the fixed English texts of the status cache settings dialog through static getters, one
 * constant text each, with no state and no formatting.
 */
package talvatra;

/**
 * Texts of the status cache settings dialog.
 */
final class StatusCacheTexts {
    /**
     * Private so the class is never instantiated; callers use the static getters only.
     */
    private StatusCacheTexts() {
    }

    static String getConfigureTitle() {
        return "Status Cache Settings";
    }

    static String getClearLabel() {
        return "Clear the cache and index the root paths again";
    }

    static String getNoRootsWarning() {
        return "Status Cache";
    }

    /**
     * Returns the question text, and getClearWarning returns the sentence explaining what having
     * no root paths means.
     */
    static String getContinueLabel() {
        return "No root paths are set. Do you want to continue?";
    }

    static String getClearWarning() {
        return "Without root paths the cache indexes nothing and serves no statuses.";
    }

    static String getClearConfirmation() {
        return "Continue";
    }

    static String getClearRootsQuestion() {
        return "Do you want to clear the cache and index all root paths again?";
    }

    static String getClearRootsDetails() {
        return "Indexing large root paths again may take a while.";
    }

    static String getClearRootsButton() {
        return "Clear";
    }

    /**
     * States that the cache is not running; getStopServiceHint returns the step to take next.
     */
    static String getServiceHint() {
        return "The status cache is not running, so its root paths can't be configured.";
    }

    static String getStopServiceHint() {
        return "Start the status cache and try again.";
    }
}
