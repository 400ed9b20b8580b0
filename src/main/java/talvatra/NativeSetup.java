package talvatra;

/**
 * Sets the desktop integration of the platform up before the first window opens: on the Mac the
 * menu bar at the top of the screen and the application name.
 */
final class NativeSetup {
    private NativeSetup() {
    }

    static void apply() {
        if (Platform.isMac()) {
            System.setProperty("apple.laf.useScreenMenuBar", "true");
            System.setProperty("apple.awt.application.name", "TalvaTra");
        }
    }
}
