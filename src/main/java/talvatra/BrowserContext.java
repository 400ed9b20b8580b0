package talvatra;

/**
 * Everything a repository browser draws on, plus the operation, connection and browser service
 * interfaces it extends.
 */
public interface BrowserContext extends OperationContextFactory, ConnectionContext, BrowserServices, ClientEnvironment,
        ClientFactory {
    Logger2 getRepositoryConfig();

    ClientContext getPreferencesStore();

    MenuItemSource getMenuFactory();

    FilterSource getLogService();

    LogCache2 getOperationFactory();

    LicenseChecker getClientFactory();

    /**
     * The work of Help > Check for Update.
     */
    FilterOptions getCacheService();

    RegistrationSource getAuthService();

    AboutDialogController getDialogFactory();

    ApplicationContext2 getConfiguration();

    RepositoryActionFactory getRepositoryFactory();

    ProjectContext getSelectionService();

    /**
     * The program's settings.
     */
    ApplicationSettings2 getApplicationSettings();

    /**
     * The program's key maps; the browser's are repositoryBrowser().
     */
    Accelerators getKeymapSettings();
}
