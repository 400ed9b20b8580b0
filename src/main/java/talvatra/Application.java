package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The start of the program: the settings directory, the settings files and the licence. The
 * tray menu and the menu actions hold it as their owner.
 */
public final class Application {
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
        new Application(installation).start();
    }

    /**
     * Loads the settings and the licence, and writes the settings files a first start does not
     * find. The licence is read before the project list and the menus, which depend on the
     * edition.
     */
    private void start() {
        LOG.info("TalvaTra " + AppInfo.getInstance().getVersion() + ", settings in " + settingsDirectory);
        SwingSetup.apply();
        fileMonitor = new FileMonitor(settingsDirectory);
        settings = ApplicationSettings2.load(corruptFiles, installation, fileMonitor);
        License license = loadLicense();
        projectList = ProjectList.load(corruptFiles, settings, license);
        projectDefaults = ProjectDefaults.load(corruptFiles, settings);
        ProjectWindowActions projectWindow = new ProjectWindowActions();
        uiSettings = UiSettings.load(corruptFiles, license.check(), projectWindow);
        windowActions = new WindowActionSets(projectWindow, uiSettings);
        accelerators = Accelerators.load(corruptFiles, windowActions);
        saveSettings();
        reportCorruptFiles();
        // Not yet in the build, and started here as they come in: the one-instance check
        // (CommandServer.ping(), then CommandServer.openFrame(dir) and end) before the settings
        // load, the command server after the licence, and MainFrame.create last.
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
        } catch (IOException e) {
            LOG.error("Could not write the settings in " + settingsDirectory, e);
        }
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
}
