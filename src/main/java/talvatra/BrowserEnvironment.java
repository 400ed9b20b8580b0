package talvatra;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * What the repository browser windows work with: the program's settings, profiles, licence, log
 * cache and layouts as the start loaded them. The main window opens browsers over it.
 */
final class BrowserEnvironment implements BrowserContext {
    private final Application application;

    BrowserEnvironment(@NotNull Application application) {
        this.application = application;
    }

    private ServerEnvironment services() {
        return (ServerEnvironment) application.getServerContext();
    }

    private ConnectionStore connections() {
        return application.getConnectionSettings();
    }

    // Operation contexts: the connection profiles dialog and the services of the browser's dialogs

    public OperationContext create(MergeInfoProvider mergeInfoProvider, ParentWindow parentWindow) {
        return createOperationContext(mergeInfoProvider, parentWindow);
    }

    public OperationContext createOperationContext(MergeInfoProvider source, ParentWindow parent) {
        ApplicationSettings2 settings = application.getSettings();
        ServerEnvironment services = services();
        ConnectionSaver profilesDialog = new ConnectionSaver(connections(), getConfiguration(), getTunnelManager(),
                settings.getSvnserveSettings(), settings.getWindowBounds(), settings.getDateFormatSettings().getDateTimeFormat(),
                services, services.getSettings(), parent);
        return new OperationContext(profilesDialog, source, application.getRepositoryAccess(), application.getLogCache(),
                application.getCommandSettings(), settings, application.getEditionCheck(), services.getSettings());
    }

    // ConnectionContext

    public RepositoryActionFactory getRepositoryFactory() {
        return new ProfileSecrets(connections());
    }

    public ApplicationContext2 getConfiguration() {
        return connections().getConfiguration();
    }

    public ConnectionHandler getTunnelManager() {
        return connections().getTunnelManager();
    }

    // ClientEnvironment

    public WorkingCopies getWorkingCopies() {
        return application.getLocator();
    }

    public RegistrationSource getAuthService() {
        return new RegistrationWizardPage(AppInfo.getInstance().getParentWindow(),
                new LicenseFormatter(application.getLicenseManager()), services());
    }

    // ClientFactory: the compare windows the browser opens

    public ClientConfig getOptions() {
        return application.getSettings().getActionSettings().getLogOptions();
    }

    public ListenerRegistry getRegistry() {
        return application.getListenerRegistry();
    }

    public Accelerators getAccelerators() {
        return application.getAccelerators();
    }

    public CompareSettings2 getCompareSettings() {
        return application.getSettings().getActionSettings().getCompareSettings();
    }

    public DialogSettings getDialogSettings() {
        return application.getSettings().getWindowBounds();
    }

    public DiffConfig getConfig() {
        return getConfiguration().getTunnels().getConfig();
    }

    // BrowserContext

    public Logger2 getRepositoryConfig() {
        return AppInfo.getInstance();
    }

    public ClientContext getPreferencesStore() {
        return application.getEventBus();
    }

    public MenuItemSource getMenuFactory() {
        return services().getCommandRunner();
    }

    public FilterSource getLogService() {
        return application.getTreeSettings();
    }

    public LogCache2 getOperationFactory() {
        return application.getLogCache();
    }

    public LicenseChecker getClientFactory() {
        return application.getLicenseManager();
    }

    public FilterOptions getCacheService() {
        return new VersionInfo();
    }

    public AboutDialogController getDialogFactory() {
        return new AboutDialogController(application.getLicenseManager().getLicense(), application.getInstallation());
    }

    public ProjectContext getSelectionService() {
        return new ProjectContext(services());
    }

    public ApplicationSettings2 getApplicationSettings() {
        return application.getSettings();
    }

    public Accelerators getKeymapSettings() {
        return application.getAccelerators();
    }

    /**
     * The store of the profiles' secrets and its Change Master Password command.
     */
    private static final class ProfileSecrets implements RepositoryActionFactory {
        private final ConnectionStore store;

        ProfileSecrets(ConnectionStore store) {
            this.store = store;
        }

        public Task createAction(ParentWindow parent) {
            return new ChangeMasterPasswordTask(store, parent);
        }

        public Session requestAuthentication(WindowCallback callback) throws RepositoryFactoryException {
            return store.requestAuthentication(callback);
        }

        public void store(Session session, WindowCallback callback) throws RepositoryFactoryException {
            store.store(session, callback);
        }

        public ParentWindow getParentWindow() {
            return store.getParentWindow();
        }

        public AppContext getAppContext() {
            return store.getAppContext();
        }
    }

    /**
     * Asks for the current master password (when one is set) and the new one twice, then writes
     * every stored secret again with the new one; an empty new password removes it.
     */
    static final class ChangeMasterPasswordTask extends Task {
        private final ConnectionStore store;
        private final ParentWindow parent;

        ChangeMasterPasswordTask(ConnectionStore store, ParentWindow parent) {
            this.store = store;
            this.parent = parent;
            setLabel(MasterPasswordStrings.getTitle());
            setDescription(MasterPasswordStrings.getDescription());
        }

        public void run() {
            boolean set = CredentialsStore.isSet();
            String[] labels = set ? new String[] {MasterPasswordStrings.getCurrentLabel(), MasterPasswordStrings.getNewLabel(),
                    MasterPasswordStrings.getRepeatLabel()} : new String[] {MasterPasswordStrings.getNewLabel(), MasterPasswordStrings.getRepeatLabel()};
            MasterPasswordDialog dialog = new MasterPasswordDialog(MasterPasswordStrings.getTitle(), MasterPasswordStrings.getDescription(),
                    labels, parent);
            if (dialog.showModal()) {
                String[] passwords = dialog.getPasswords();
                apply(set ? passwords[0] : null, passwords[labels.length - 2], passwords[labels.length - 1]);
            }
        }

        /**
         * What the dialog's OK runs: the new password must be typed the same twice.
         */
        void apply(String current, String password, String repeated) {
            try {
                if (!password.equals(repeated)) {
                    throw new RepositoryFactoryException(MasterPasswordStrings.getMismatchMessage());
                }
                store.changeMasterPassword(current, password);
            } catch (RepositoryFactoryException e) {
                Dialogs.showError(MasterPasswordStrings.getTitle(), e.getMessage(), null, false, parent);
            }
        }
    }

    /**
     * The texts of the registration dialogs and the first-run wizard for the licence in force;
     * they carry no edition wording of their own.
     */
    static final class LicenseFormatter implements EditionFormatter {
        private final LicenseChecker checker;

        LicenseFormatter(LicenseChecker checker) {
            this.checker = checker;
        }

        /**
         * The register dialog's purchase link ("register") becomes the purchase page; other texts
         * stay as they are.
         */
        public String format(String string) {
            return "register".equals(string) ? "http://www.vendor.example/purchase.html?origin=talvatraRegister" : string;
        }

        public boolean check() {
            return checker.getLicense().check();
        }

        /**
         * A registered licence whose free updates have ended.
         */
        public boolean isUpdate() {
            License license = checker.getLicense();
            Date updatesUntil = license.getFreeUpdatesUntil();
            return license.isRegistered() && updatesUntil != null && updatesUntil.before(new Date());
        }
    }

    /**
     * Help > Check for Update: the program asks no update service, so it tells which version is
     * installed.
     */
    private static final class VersionInfo implements FilterOptions {
        @NotNull
        public Job createJob(@NotNull final ParentWindow parent) {
            return new Job() {
                public void execute(ProgressMonitor monitor, CancelMonitor cancelMonitor) {
                    Initializer.invokeLater(new Runnable() {
                        public void run() {
                            Dialogs.showMessage("Check for Update", "TalvaTra " + AppInfo.getInstance().getVersion() + " is installed.",
                                    "This program does not look for updates on the network.", false, parent);
                        }
                    });
                }
            };
        }
    }
}
