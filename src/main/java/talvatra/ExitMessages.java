package talvatra;

/**
 * Texts of the question asked before the project window closes.
 */
final class ExitMessages {
    private ExitMessages() {
    }

    public static String getTitle(boolean quit) {
        return quit ? "Exit" : "Close Project";
    }

    public static String getMessage(boolean quit) {
        return quit ? "Do you want to exit TalvaTra?" : "Do you want to close the project window?";
    }

    public static String getButton(boolean quit) {
        return quit ? "Exit" : "Close";
    }
}
