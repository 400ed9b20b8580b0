package talvatra;

import java.io.File;

/**
 * Where the program is installed and where it keeps its settings (settings.xml, projects.xml,
 * the licence file, the command server's port file). The system properties
 * talvatra.settings-dir and talvatra.installation override the defaults.
 */
public final class Installation {
    private final File installationDirectory;
    private final File homeDirectory;
    private final File settingsDirectory;

    public Installation() {
        String installation = System.getProperty("talvatra.installation");
        installationDirectory = installation != null ? new File(installation).getAbsoluteFile() : codeDirectory();
        homeDirectory = new File(System.getProperty("user.home"));
        settingsDirectory = getSettingsDirectory("talvatra", "TalvaTra");
    }

    /**
     * The settings directory of the application: the system property "<id>.settings-dir" when
     * set, else %APPDATA%\<name> on Windows, ~/Library/Application Support/<name> on the Mac and
     * ~/.<id> elsewhere. It is not created here.
     */
    public static File getSettingsDirectory(String id, String name) {
        String override = System.getProperty(id + ".settings-dir");
        if (override != null) {
            return new File(override).getAbsoluteFile();
        }
        File home = new File(System.getProperty("user.home"));
        if (Platform.isWindows()) {
            String appData = System.getenv("APPDATA");
            return new File(appData != null ? new File(appData) : home, name);
        }
        if (Platform.isMac()) {
            return new File(home, "Library/Application Support/" + name);
        }
        return new File(home, "." + id);
    }

    /**
     * The directory of the program's jar, or the classes directory when run from a build.
     */
    private static File codeDirectory() {
        File location = ClassResources.getLocation(Installation.class);
        if (location == null) {
            return new File(System.getProperty("user.dir")).getAbsoluteFile();
        }
        return location.isFile() ? location.getAbsoluteFile().getParentFile() : location.getAbsoluteFile();
    }

    public File getInstallationDirectory() {
        return installationDirectory;
    }

    /**
     * Default settings files that come with the program lie in the installation directory.
     */
    public File getDirectory() {
        return installationDirectory;
    }

    public File getHomeDirectory() {
        return homeDirectory;
    }

    public File getSettingsDirectory() {
        return settingsDirectory;
    }

    public File getSettingsDir() {
        return settingsDirectory;
    }
}
