package talvatra;

/**
 * Texts the start of the program shows.
 */
final class StartTexts {
    private StartTexts() {
    }

    public static String getCorruptFilesTitle() {
        return "Settings Reset";
    }

    public static String getCorruptFilesMessage() {
        return "Some settings files could not be read. They were renamed to *.corrupt, and TalvaTra "
               + "starts with the default settings in their place.";
    }
}
