package talvatra;

/**
 * The services the project window's views and actions draw on: the program's settings and key
 * map, the project defaults, the tree settings and the licence.
 */
final class TreeTableView {
    private final MainFrame frame;
    private final ApplicationSettings2 settings;
    private final SettingsSource settingsSource;
    private final Dispatcher dispatcher;
    private final ProjectDefaults projectDefaults;
    private final Object locator;
    private final Object selectionBroker;
    private final FilterSource treeSettings;
    private final LicenseChecker licenseChecker;

    TreeTableView(MainFrame frame, ApplicationSettings2 settings, SettingsSource settingsSource, Dispatcher dispatcher,
                  ProjectDefaults projectDefaults, Object locator, Object selectionBroker, FilterSource treeSettings,
                  LicenseChecker licenseChecker) {
        this.frame = frame;
        this.settings = settings;
        this.settingsSource = settingsSource;
        this.dispatcher = dispatcher;
        this.projectDefaults = projectDefaults;
        this.locator = locator;
        this.selectionBroker = selectionBroker;
        this.treeSettings = treeSettings;
        this.licenseChecker = licenseChecker;
    }

    public ApplicationSettings2 getSettings() {
        return settings;
    }

    public SettingsSource getCommandRunner() {
        return settingsSource;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public ProjectDefaults getProjectDefaults() {
        return projectDefaults;
    }

    public FilterSource getTreeSettings() {
        return treeSettings;
    }

    public LicenseChecker getLicenseChecker() {
        return licenseChecker;
    }

    public ParentWindow getParentWindow() {
        return frame.getParentWindow();
    }
}
