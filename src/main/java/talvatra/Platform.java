package talvatra;

import java.util.Locale;

/**
 * Facts about the operating system the program runs on.
 */
final class Platform {
    private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);

    private Platform() {
    }

    static boolean isWindows() {
        return OS_NAME.startsWith("windows");
    }

    static boolean isMac() {
        return OS_NAME.startsWith("mac");
    }

    static boolean isMacOs() {
        return isMac();
    }

    static boolean isMacOsX() {
        return isMac();
    }

    static boolean isLinux() {
        return OS_NAME.startsWith("linux");
    }

    /**
     * Windows, macOS and Linux are the platforms the program is made for.
     */
    static boolean isSupported() {
        return isWindows() || isMac() || isLinux();
    }

    /**
     * Windows before Vista (version 6.0).
     */
    static boolean isLegacyPlatform() {
        return isWindows() && windowsVersion() < 6.0;
    }

    /**
     * A Windows server edition, whose desktop comes without the visual styles of the client
     * editions.
     */
    static boolean isReducedPlatform() {
        return isWindows() && OS_NAME.contains("server");
    }

    /**
     * Windows Vista and later draw icons with the glass look.
     */
    static boolean usesGlassIcons() {
        return isWindows() && !isLegacyPlatform();
    }

    /**
     * The native services bridge (the Finder service of macOS) exists on the Mac only.
     */
    static boolean supportsNativeServices() {
        return isMac();
    }

    /**
     * Set the system property talvatra.exclude-jna to keep the native file monitor from
     * loading JNA.
     */
    static boolean isJnaExcluded() {
        return Boolean.getBoolean("talvatra.exclude-jna");
    }

    /**
     * On Unix-like systems new directories are proposed below the user's home directory.
     */
    static boolean defaultsToHomeDirectory() {
        return !isWindows();
    }

    static String lineSeparator() {
        return System.lineSeparator();
    }

    static String getLineSeparator() {
        return lineSeparator();
    }

    private static double windowsVersion() {
        try {
            return Double.parseDouble(System.getProperty("os.version", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
