/*
 * Fixed English texts for the program's start: the notice about unreadable settings files, the
 * main window action, the tray tooltip, refresh and the working-copy chooser. Each getter returns
 * a constant, except the no-working-copy message, which is built from its argument.
 */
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

    public static String getMainWindowLabel() {
        return "Main Window";
    }

    public static String getMainWindowDescription() {
        return "Show the main window of TalvaTra.";
    }

    public static String getTrayTooltip() {
        return "TalvaTra";
    }

    public static String getRefreshDescription() {
        return "Refresh the project of the main window.";
    }

    public static String getOpenWorkingCopyLabel() {
        return "Open Working Copy...";
    }

    public static String getOpenWorkingCopyDescription() {
        return "Choose a working copy and open its project in the main window.";
    }

    public static String getNoWorkingCopyTitle() {
        return "Open Working Copy";
    }

    public static String getNoWorkingCopyMessage(java.io.File directory) {
        // Only the last part of the path is shown, so /work/proj gives "proj is not in a working
        // copy."
        return directory.getName() + " is not in a working copy.";
    }
}
