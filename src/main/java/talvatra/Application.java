package talvatra;

import java.awt.AWTException;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPopupMenu;
import javax.swing.Timer;

import org.tmatesoft.svn.core.SVNException;

import com.miratra.svn.status.StatusScanner;

/**
 * The start of the program: the settings directory, the one-instance check, the settings files
 * and the licence, the command server and the main window. It is also what the main window
 * works with (AppEnvironment) and what opens it. The tray menu and the menu actions hold it as
 * their owner.
 */
public final class Application implements AppEnvironment, Dispatcher, WorkingCopies, EditorEnvironment, FilterSource,
                                          FrameOpener, FrameDisplayer {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.start");

    private final Installation installation;
    private final File settingsDirectory;
    /**
     * The settings files that could not be read: each was moved aside and its settings start
     * from the defaults.
     */
    private final Set corruptFiles = new LinkedHashSet();
    private final EditionLicenseChecker licenseChecker = new EditionLicenseChecker();
    private FileMonitor fileMonitor;
    private ApplicationSettings2 settings;
    private ProjectList projectList;
    private ProjectDefaults projectDefaults;
    private UiSettings uiSettings;
    private WindowActionSets windowActions;
    private Accelerators accelerators;
    private final RunnableManager jobs = RunnableManager.createDefault();
    private final List listeners = new ArrayList();
    private final RefreshQueue refreshQueue = new RefreshQueue();
    private final ProjectNotifier projectNotifier = new ProjectNotifier();
    private final RepositoryLogs logCache = new RepositoryLogs();
    private ConnectionStore connections;
    private LayoutRegistry layouts;
    private StatusCacheService statusCache;
    private MessageAreaFactory messageAreaFactory;
    private ServerEnvironment serverEnvironment;
    private BrowserEnvironment browserEnvironment;
    private CommandServer server;
    private MainFrame mainFrame;

    private Application(Installation installation) {
        this.installation = installation;
        this.settingsDirectory = installation.getSettingsDirectory();
    }

    public static void main(String[] args) {
        NativeSetup.apply();
        Installation installation = new Installation();
        // Before any settings class loads: their static fields resolve their files against it.
        TempFiles.setBaseDirectory(installation.getSettingsDirectory());
        AppInfo.setInstance(new AppInfo("TalvaTra", ProductInfo.current().getVersion()));
        File directory = args.length > 0 ? new File(args[0]).getAbsoluteFile() : null;
        // One instance: a program that already runs opens the directory, and this one ends.
        if (CommandServer.ping()) {
            LOG.info("TalvaTra already runs; it opens " + (directory != null ? directory.getPath() : "its main window"));
            CommandServer.openFrame(directory != null ? directory.getPath() : null);
            return;
        }
        new Application(installation).start(directory);
    }

    /**
     * Loads the settings and the licence, and writes the settings files a first start does not
     * find; then starts the command server and opens the main window, on the directory when one
     * is given. The licence is read before the project list and the menus, which depend on the
     * edition.
     */
    private void start(File directory) {
        LOG.info("TalvaTra " + AppInfo.getInstance().getVersion() + ", settings in " + settingsDirectory);
        SwingSetup.apply();
        fileMonitor = new FileMonitor(settingsDirectory);
        settings = ApplicationSettings2.load(corruptFiles, installation, fileMonitor);
        licenseChecker.setDirectory(settingsDirectory);
        // The first start (no licence file yet) goes through the licence agreement and activation.
        boolean firstStart = !licenseChecker.getLicenseFile().exists();
        License license = loadLicense();
        RepositoryWizardDialog wizard = null;
        if (firstStart) {
            wizard = FirstStartWizard.run(licenseChecker, jobs, AppInfo.getInstance().getParentWindow());
            if (wizard == null) {
                LOG.info("The licence agreement was not accepted; exiting");
                // Loading created the licence file; without it the next start asks again.
                licenseChecker.getLicenseFile().delete();
                System.exit(0);
            }
            license = loadLicense();
        }
        projectList = ProjectList.load(corruptFiles, settings, license);
        removeObsoleteProjects();
        projectDefaults = ProjectDefaults.load(corruptFiles, settings);
        ProjectWindowActions projectWindow = new ProjectWindowActions();
        uiSettings = UiSettings.load(corruptFiles, license.check(), projectWindow);
        windowActions = new WindowActionSets(projectWindow, uiSettings);
        accelerators = Accelerators.load(corruptFiles, windowActions);
        connections = ConnectionStore.load(corruptFiles, jobs);
        TunnelConnectorFactory.install();
        if (firstStart) {
            // The svn client's saved logins and proxies may become profiles (asks first).
            AuthProfileImporter.importProfiles(AppInfo.getInstance().getParentWindow(), connections.getConfiguration());
        }
        layouts = new LayoutRegistry(projectDefaults);
        statusCache = new StatusCacheService(settings.getActionSettings().getStatusCacheSettings());
        messageAreaFactory = DefaultMessageAreaFactory.create(this);
        saveSettings();
        reportCorruptFiles();
        startServer();
        open(directory);
        installTray();
        // The first steps' "I want assistance in setting up the repository" (finished with it,
        // isExistingRepository is true) opens Set Up Local Repository once the main window is open.
        if (wizard != null && wizard.isExistingRepository()) {
            Initializer.invokeLater(() -> mainFrame.getCommandMenu().find(CommandMenu.SETUP_REPOSITORY).actionPerformed(null));
        }
    }

    /**
     * Offers the listed projects whose root directories are all gone for removal and removes the
     * chosen ones; the start saves the project list afterwards.
     */
    private void removeObsoleteProjects() {
        final List obsolete = new ArrayList();
        for (Project2 project : projectList.getItems()) {
            boolean found = false;
            for (File root : project.getRoots()) {
                found |= root.isDirectory();
            }
            if (!found) {
                obsolete.add(project);
            }
        }
        if (obsolete.isEmpty()) {
            return;
        }
        Initializer.runOnEdt(() -> {
            ObsoleteProjectsDialog dialog = new ObsoleteProjectsDialog(obsolete, AppInfo.getInstance().getParentWindow());
            if (dialog.showModal()) {
                for (Object project : dialog.getObsoleteProjects()) {
                    projectList.remove((Project2) project);
                }
            }
        });
    }

    /**
     * Where the system has a tray and the preferences keep the program there, a click on its
     * icon brings up the main window and its menu offers the tray commands.
     */
    private void installTray() {
        if (!SystemTray.isSupported() || Platform.isMacOs() || !settings.getUiSettings().isNestInTray()) {
            return;
        }
        FileAcceptor opener = this::open;
        Holder frameHandler = new Holder();
        frameHandler.set(new DeferredActionHandler(this, this));
        TrayIcon icon = new TrayIcon(Icons.getTrayIcon().getImage(), StartTexts.getTrayTooltip());
        icon.setImageAutoSize(true);
        icon.addActionListener(new MenuActionListener(this, frameHandler, opener));
        icon.addMouseListener(new TrayPopupListener(new TrayMenuProvider(this, opener, getBrowserContext(),
                                                                         AppInfo.getInstance().getParentWindow())));
        try {
            SystemTray.getSystemTray().add(icon);
        } catch (AWTException e) {
            LOG.warn("No tray icon: " + e.getMessage());
        }
    }

    /**
     * The command server with its commands; on macOS the shell service is registered too.
     */
    private void startServer() {
        ServerEnvironment environment = new ServerEnvironment(this, new Timer(100, null));
        serverEnvironment = environment;
        server = new CommandServer(environment, environment.getDispatcher(), fileMonitor);
        server.registerHandlers();
        AddAction.register(server);
        CheckoutAction.register(server);
        CommitActionProvider.register(server);
        IgnoreCommand.register(server);
        LockCommand.register(server);
        LogCommandProvider.register(server);
        RemoveCommandProvider.register(server);
        RenameCommand.register(server);
        ResolveCommand.register(server);
        RevertAction.register(server);
        UpdateCommand.register(server);
        RevisionGraphCommand.register(server);
        environment.getDispatcher().waitForCommand();
        server.start();
    }

    /**
     * Shows the main window, creating it when it is not open, and opens the project of the
     * directory in it when one is given; from any thread.
     */
    public void open(File directory) {
        Initializer.invokeLater(new FrameOpenTask(this, directory));
    }

    void openOnEventThread(File directory) {
        if (mainFrame == null) {
            mainFrame = MainFrame.create(this);
            AppInfo.getInstance().getParentWindow().setComponent(mainFrame.getFrame());
            mainFrame.getFrame().addWindowListener(new MainFrameCloseListener(this, mainFrame));
        } else {
            mainFrame.showFrame();
        }
        if (directory == null) {
            return;
        }
        Project2 project = findProject(directory);
        if (project != null) {
            mainFrame.setProject(project, null);
        } else {
            Dialogs.showError(StartTexts.getNoWorkingCopyTitle(), StartTexts.getNoWorkingCopyMessage(directory), directory.getPath(),
                              false, AppInfo.getInstance().getParentWindow());
        }
    }

    /**
     * The listed project of the directory, else a new project for the working copy around it;
     * null when the directory lies in no working copy.
     */
    private Project2 findProject(File directory) {
        Project2 project = ProjectLocator.find(projectList, directory);
        if (project != null) {
            return project;
        }
        IgnoreRules rules = IgnoreRules.create();
        try {
            File root = StatusScanner.findRoot(directory, rules, false);
            return root != null ? Project2.createProject(root, projectDefaults) : null;
        } catch (SVNException e) {
            LOG.warn(directory + ": " + e.getMessage());
            return null;
        } finally {
            rules.release();
        }
    }

    void mainFrameClosed(MainFrame frame) {
        if (mainFrame == frame) {
            mainFrame = null;
            exit();
        }
    }

    public boolean isLoaded() {
        return mainFrame != null;
    }

    public void showFrame() {
        open(null);
    }

    MainFrame getMainFrame() {
        return mainFrame;
    }

    /**
     * Ends the program: the main window closes (keeping its placement), and the settings are
     * written.
     */
    void exit() {
        LOG.info("Exiting");
        Initializer.runOnEdt(new FrameCloser(this));
        saveSettings();
        System.exit(0);
    }

    void closeMainFrame() {
        MainFrame frame = mainFrame;
        mainFrame = null;
        if (frame != null) {
            frame.dispose();
        }
    }

    /**
     * Without a licence file the program is the Foundation edition.
     */
    private License loadLicense() {
        licenseChecker.setDirectory(settingsDirectory);
        licenseChecker.loadLicense();
        License license = licenseChecker.getLicense();
        if (license.isRegistered()) {
            LOG.info("Licence: " + license.describeEdition(true) + ", licensed to " + license.getName());
        } else {
            LOG.info("Licence: " + license.describeEdition(true) + " edition, no licence in "
                     + licenseChecker.getLicenseFile());
        }
        return license;
    }

    /**
     * Writes every settings file, with the version of the program that wrote them.
     */
    private void saveSettings() {
        try {
            settings.saveVersion(AppInfo.getInstance().getVersion());
            projectList.save(settings);
            projectDefaults.saveDefaults(settings);
            uiSettings.save();
            accelerators.saveToFile();
            connections.save();
        } catch (IOException e) {
            LOG.error("Could not write the settings in " + settingsDirectory, e);
        }
    }

    Installation getInstallation() {
        return installation;
    }

    LogCache2 getLogCache() {
        return logCache;
    }

    StatusCacheService getStatusCacheService() {
        return statusCache;
    }

    // AppEnvironment: what the main window works with

    public AppInfo getActionRegistry() {
        return AppInfo.getInstance();
    }

    public ApplicationSettings2 getSettings() {
        return settings;
    }

    /**
     * The settings new projects start with.
     */
    public ApplicationSettings getApplicationSettings() {
        return projectDefaults.getDefaults();
    }

    public SettingsSource getSettingsSource() {
        return windowActions;
    }

    public Dispatcher getDispatcher() {
        return this;
    }

    public ProjectDefaults getRepositoryAccess() {
        return projectDefaults;
    }

    public WorkingCopies getLocator() {
        return this;
    }

    public ListenerRegistry getSelectionBroker() {
        return this;
    }

    public FilterSource getTreeSettings() {
        return this;
    }

    public LicenseChecker getLicenseManager() {
        return licenseChecker;
    }

    public License getLicenseCheck() {
        return licenseChecker.getLicense();
    }

    /**
     * The project window reads statuses from the working copy, not from the status cache.
     */
    public StatusOptions getStatusSettings() {
        return new StatusOptions(false, false, false);
    }

    public RepositoryCache createRepositoryCache(MainFrame frame, Context context, ProjectWindow window, TreeTableView services) {
        return new RepositoryCache(context, frame, new FrameFormatter(frame), settings.getDateFormatter(), logCache,
                                   settings.getWindowBounds(), projectDefaults, settings.getDateFormatSettings(), frame.getAppContext());
    }

    public ClientContext getEventBus() {
        return layouts;
    }

    public RefreshQueue getTableSettings() {
        return refreshQueue;
    }

    public ProjectNotifier getDefaultSettings() {
        return projectNotifier;
    }

    public MessageAreaFactory getCommandSettings() {
        return messageAreaFactory;
    }

    public UiSettings getToolBarSettings() {
        return uiSettings;
    }

    public Object getWorkingCopyRegistry() {
        return projectList;
    }

    public FileMonitor getRootWatcher() {
        return fileMonitor;
    }

    public StatusCacheFactory getCacheSettings() {
        return statusCache;
    }

    public ProjectList getProjectRegistry() {
        return projectList;
    }

    public ConnectionStore getConnectionSettings() {
        return connections;
    }

    public ServerContext getServerContext() {
        return serverEnvironment;
    }

    public synchronized BrowserContext getBrowserContext() {
        if (browserEnvironment == null) {
            browserEnvironment = new BrowserEnvironment(this);
        }
        return browserEnvironment;
    }

    // ListenerRegistry: the views that follow the settings

    public synchronized void addListener(SettingsListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(SettingsListener listener) {
        listeners.remove(listener);
    }

    // Dispatcher: the key maps

    public Accelerator getKeyMap() {
        return accelerators.mainFrame();
    }

    public Accelerators getAccelerators() {
        return accelerators;
    }

    // WorkingCopies: the repository profiles

    /**
     * The profile whose URL contains url; without a URL, the first (default) profile.
     */
    public ConnectionProfile find(RepositoryUrl url) {
        ApplicationContext2 profiles = connections.getConfiguration();
        return url != null ? profiles.findProfile(url) : profiles.getDefaultProfile();
    }

    // EditorEnvironment: the message editors of dialogs

    public TextFileSettings getTextFileSettings() {
        return projectDefaults.getDefaults().getTextFileSettings();
    }

    public GeneralSettings getGeneralSettings() {
        return settings.getActionSettings().getFileSettings();
    }

    public ListenerRegistry getListenerRegistry() {
        return this;
    }

    public EditionCheck getEditionCheck() {
        return new LiveEditionCheck(licenseChecker);
    }

    /**
     * No item lookup outside a project.
     */
    public ItemLookup getFilter() {
        return null;
    }

    private void reportCorruptFiles() {
        if (corruptFiles.isEmpty()) {
            return;
        }
        StringBuilder files = new StringBuilder();
        for (Iterator it = corruptFiles.iterator(); it.hasNext();) {
            files.append(((File) it.next()).getAbsolutePath()).append('\n');
        }
        Initializer.invokeLater(new CorruptFilesMessage(files.toString()));
    }

    /**
     * Tells the user which settings files were reset.
     */
    private static final class CorruptFilesMessage implements Runnable {
        private final String files;

        CorruptFilesMessage(String files) {
            this.files = files;
        }

        public void run() {
            Dialogs.showWarning(StartTexts.getCorruptFilesTitle(), StartTexts.getCorruptFilesMessage(), files, false,
                                AppInfo.getInstance().getParentWindow());
        }
    }

    /**
     * Shows the tray menu, built anew each time, where the tray icon was clicked.
     */
    private static final class TrayPopupListener extends MouseAdapter {
        private final Producible menus;

        TrayPopupListener(Producible menus) {
            this.menus = menus;
        }

        @Override
        public void mousePressed(MouseEvent e) {
            show(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            show(e);
        }

        private void show(MouseEvent e) {
            if (!e.isPopupTrigger()) {
                return;
            }
            JPopupMenu menu = (JPopupMenu) menus.produce();
            menu.setLocation(e.getXOnScreen(), e.getYOnScreen());
            menu.setInvoker(menu);
            menu.setVisible(true);
        }
    }

    /**
     * Opens the main window on the event thread.
     */
    private static final class FrameOpenTask implements Runnable {
        private final Application application;
        private final File directory;

        FrameOpenTask(Application application, File directory) {
            this.application = application;
            this.directory = directory;
        }

        public void run() {
            application.openOnEventThread(directory);
        }
    }

    /**
     * Closes the main window on the event thread, at exit.
     */
    private static final class FrameCloser implements Runnable {
        private final Application application;

        FrameCloser(Application application) {
            this.application = application;
        }

        public void run() {
            application.closeMainFrame();
        }
    }

    /**
     * The program ends when the user closes the main window.
     */
    private static final class MainFrameCloseListener extends WindowAdapter {
        private final Application application;
        private final MainFrame frame;

        MainFrameCloseListener(Application application, MainFrame frame) {
            this.application = application;
            this.frame = frame;
        }

        @Override
        public void windowClosed(WindowEvent e) {
            application.mainFrameClosed(frame);
        }
    }

    /**
     * The log messages of the main window are formatted with the bug tracker settings of its
     * project.
     */
    private static final class FrameFormatter implements FormatterSource {
        private final MainFrame frame;

        FrameFormatter(MainFrame frame) {
            this.frame = frame;
        }

        public TextFormatter getFormatter() {
            return frame.createTextFormatter();
        }
    }

    /**
     * The edition of the licence in force at each question, so a licence registered meanwhile
     * counts.
     */
    static final class LiveEditionCheck implements EditionCheck {
        private final LicenseChecker checker;

        LiveEditionCheck(LicenseChecker checker) {
            this.checker = checker;
        }

        public boolean check() {
            return checker.getLicense().check();
        }
    }
}
