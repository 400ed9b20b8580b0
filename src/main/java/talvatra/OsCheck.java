package talvatra;

/**
 * Tells which operating system the program runs on.
 */
public final class OsCheck {
    private OsCheck() {
    }

    public static boolean isMacOs() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
    }
}
