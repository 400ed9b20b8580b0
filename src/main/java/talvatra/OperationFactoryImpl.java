package talvatra;

import java.util.Collections;
import java.util.List;

/**
 * The operation settings of the command server's environment, read from the project's settings
 * and the application settings.
 */
final class OperationFactoryImpl implements OperationFactory, ConfigurationSource {
    private final ItemSupplier workspace;
    private final ApplicationSettings2 settings;
    private final Accelerators accelerators;
    private final ProjectDefaults projectDefaults;
    private final EditionCheck editionCheck;
    private final ListenerRegistry listeners;
    private final RevisionQuery query = new RevisionQuery(true);
    private final DiffConfig diffConfig = new DiffConfig();

    OperationFactoryImpl(ItemSupplier workspace, ApplicationSettings2 settings, SettingsSource environment,
                         Accelerators accelerators, ProjectDefaults projectDefaults, ListenerRegistry listeners,
                         MessageSourceFactoryList messageSources, FilterSource filters, EditionCheck editionCheck) {
        this.workspace = workspace;
        this.settings = settings;
        this.accelerators = accelerators;
        this.projectDefaults = projectDefaults;
        this.editionCheck = editionCheck;
        this.listeners = listeners;
    }

    public RecursionOptions getOptions2() {
        return settings.getUiSettings();
    }

    public StatusCacheSettings getStatusCacheSettings() {
        return settings.getActionSettings().getStatusCacheSettings();
    }

    public Configuration getConfiguration() {
        return projectDefaults.getConfiguration();
    }

    /**
     * The command server's views are not tied to a repository, so there is no information.
     */
    public RepositoryInfo getRepositoryInfo() {
        return null;
    }

    /**
     * No range: logs start with the whole history.
     */
    public RevisionGraphOptions getRevisionRange() {
        return null;
    }

    public RevisionGraphSettings getMergeInfo() {
        return workspace.getSource().getActionSettings().getRevisionGraphSettings();
    }

    /**
     * Commands from the command server have no selected changed paths.
     */
    public List getChangedPaths() {
        return Collections.EMPTY_LIST;
    }

    public ProjectSettings getCommandRunner() {
        return workspace.getSource().getActionSettings();
    }

    public LogOptions getOptions() {
        return getCommandRunner().getLogSettings();
    }

    /**
     * The options belong to the project, not to one repository.
     */
    public RepositoryHandle getRepository() {
        return null;
    }

    public Accelerators getAccelerators() {
        return accelerators;
    }

    public EditionCheck getEditionCheck() {
        return editionCheck;
    }

    public RevisionTableSettings getRevisionTableSettings() {
        return settings.getUiSettings().getRevisionTableSettings();
    }

    public ListenerRegistry getRegistry() {
        return listeners;
    }

    /**
     * The annotate/log range choice of the command server's windows, kept for its lifetime.
     */
    public RevisionQuery getQuery() {
        return query;
    }

    public CompareSettings2 getCompareSettings() {
        return settings.getActionSettings().getCompareSettings();
    }

    public DialogSettings getDialogSettings() {
        return settings.getWindowBounds();
    }

    /**
     * The compare options of the command server's windows, kept for its lifetime.
     */
    public DiffConfig getConfig() {
        return diffConfig;
    }
}
