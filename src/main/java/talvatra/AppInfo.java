package talvatra;

/**
 * The program as a whole: its title and version, and the window its messages open over. The
 * start registers the one instance.
 */
public class AppInfo implements Logger2 {
    private static AppInfo instance;

    private final String title;
    private final String version;
    private final ParentWindow parentWindow = new ParentWindow();

    public AppInfo(String title, String version) {
        this.title = title;
        this.version = version;
    }

    public static synchronized void setInstance(AppInfo info) {
        instance = info;
    }

    /**
     * The registered instance; until the start registers one, the program's manifest gives the
     * version.
     */
    public static synchronized AppInfo getInstance() {
        if (instance == null) {
            String version = AppInfo.class.getPackage() != null ? AppInfo.class.getPackage().getImplementationVersion() : null;
            instance = new AppInfo("TalvaTra", version != null ? version : "development build");
        }
        return instance;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public ParentWindow getParentWindow() {
        return parentWindow;
    }
}
