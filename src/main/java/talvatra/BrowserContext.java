package talvatra;

/**
 * Everything a repository browser draws on, plus the operation, connection and browser service
 * interfaces it extends.
 */
public interface BrowserContext extends OperationContextFactory, ConnectionContext, BrowserServices {
    Logger2 getRepositoryConfig();

    ClientContext getPreferencesStore();

    MenuItemSource getMenuFactory();

    FilterSource getLogService();

    LogCache2 getOperationFactory();

    LicenseChecker getClientFactory();

    CacheService getCacheService();

    RegistrationSource getAuthService();

    AboutDialogController getDialogFactory();

    ApplicationContext2 getConfiguration();

    RepositoryActionFactory getRepositoryFactory();

    ProjectContext getSelectionService();
}
