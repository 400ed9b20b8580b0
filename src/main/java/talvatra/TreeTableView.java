package talvatra;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.wc.SVNConflictChoice;

/**
 * The services the project window's views and actions draw on: the program's settings and key
 * map, the open project's settings (or the project defaults while none is open), the repository
 * profiles, the tree settings and the licence.
 */
final class TreeTableView extends DialogFactory implements LogContext, WorkspaceContext, ConflictContext {
    private final MainFrame frame;
    private final ApplicationSettings2 settings;
    private final SettingsSource settingsSource;
    private final Dispatcher dispatcher;
    private final ProjectDefaults projectDefaults;
    private final WorkingCopies locator;
    private final ListenerRegistry selectionBroker;
    private final FilterSource treeSettings;
    private final LicenseChecker licenseChecker;
    private final Task closeAction;
    private final RevisionQuery query = new RevisionQuery(true);

    TreeTableView(MainFrame frame, ApplicationSettings2 settings, SettingsSource settingsSource, Dispatcher dispatcher,
                  ProjectDefaults projectDefaults, WorkingCopies locator, ListenerRegistry selectionBroker,
                  FilterSource treeSettings, LicenseChecker licenseChecker) {
        this.frame = frame;
        this.settings = settings;
        this.settingsSource = settingsSource;
        this.dispatcher = dispatcher;
        this.projectDefaults = projectDefaults;
        this.locator = locator;
        this.selectionBroker = selectionBroker;
        this.treeSettings = treeSettings;
        this.licenseChecker = licenseChecker;
        this.closeAction = new CloseWindowTask(frame);
    }

    public ApplicationSettings2 getAppSettings() {
        return settings;
    }

    public SettingsSource getSettingsSource() {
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

    /**
     * How the project's local models reach the repository.
     */
    public RepositoryAccess getRepositoryAccess() {
        return frame;
    }

    /**
     * The repository profiles.
     */
    public ApplicationContext2 getProfiles() {
        return frame.environment.getConnectionSettings().getConfiguration();
    }

    /**
     * The open project; null while none is open.
     */
    public Project2 getProject() {
        return frame.getProject();
    }

    /**
     * The action settings of the open project, or of the project defaults while none is open.
     */
    public ProjectSettings getCommandRunner() {
        ProjectSettings projectSettings = frame.getProjectSettings();
        return projectSettings != null ? projectSettings : projectDefaults.getDefaults().getActionSettings();
    }

    public LogOptions getOptions() {
        return getCommandRunner().getLogSettings();
    }

    public RevisionGraphSettings getMergeInfo() {
        return getCommandRunner().getRevisionGraphSettings();
    }

    public RevisionGraphOptions getRevisionRange() {
        return settings.getActionSettings().getRevisionGraphSettings();
    }

    /**
     * The paths selected in the file table, or the selected directory.
     */
    public List getChangedPaths() {
        List paths = new ArrayList();
        OperationContext2 state = frame.getState();
        if (state == null) {
            return paths;
        }
        for (Iterator it = state.getActionEvent().getNodes().iterator(); it.hasNext(); ) {
            paths.add(((ModelNode) it.next()).getPath());
        }
        if (paths.isEmpty() && state.getActionState().getSelectedNode(true) != null) {
            paths.add(state.getActionState().getSelectedNode(true).getPath());
        }
        return paths;
    }

    public RepositoryInfo getRepositoryInfo() {
        return getProfiles();
    }

    public RepositoryHandle getRepository() {
        return frame.getRepository();
    }

    public Accelerators getAccelerators() {
        return dispatcher.getAccelerators();
    }

    public Accelerators getFileSystem() {
        return dispatcher.getAccelerators();
    }

    public EditionCheck getEditionCheck() {
        return licenseChecker.getLicense();
    }

    public ListenerRegistry getNotifier() {
        return selectionBroker;
    }

    public ListenerRegistry getRegistry() {
        return selectionBroker;
    }

    /**
     * The annotate/log range choice of this window, kept while it is open.
     */
    public RevisionQuery getQuery() {
        return query;
    }

    public Credentials getClientProvider() {
        return frame.getCredentials();
    }

    public GeneralSettings getSettings2() {
        return settings.getActionSettings().getFileSettings();
    }

    public WorkingCopies getWorkingCopies() {
        return locator;
    }

    public CompareSettings2 getCompareSettings() {
        return settings.getActionSettings().getCompareSettings();
    }

    public DialogSettings getDialogSettings() {
        return settings.getWindowBounds();
    }

    /**
     * The compare options last used.
     */
    public DiffConfig getConfig() {
        return getProfiles().getTunnels().getConfig();
    }

    public DialogSettings getEditorManager() {
        return settings.getWindowBounds();
    }

    public RevisionTableSettings getRevisionTableSettings() {
        return settings.getUiSettings().getRevisionTableSettings();
    }

    public Task getCloseAction() {
        return closeAction;
    }

    /**
     * Where the conflict solver keeps its files: the temporary files' base and the settings
     * directory, in the platform's charset.
     */
    public SolverSettings getSettings() {
        return new SolverFiles();
    }

    /**
     * Marks the conflicts of the paths it visits as resolved with the merged file, and refreshes
     * the project for them.
     */
    public ConflictResolver getResolver() {
        ChangeSetHolder holder = frame.getChangeSetHolder();
        WorkingCopyLocator locator = holder != null ? holder.getLocator() : new LocalPathResolver();
        return new ConflictResolver(IgnoreRules.create().getOperationFactory(), SVNConflictChoice.MERGED,
                new RefreshingListener(frame), locator);
    }

    /**
     * Hands the conflict solver the project's file node of an entry.
     */
    public NodeFactory getNodeFactory() {
        return new ProjectNodes(frame);
    }

    public DialogSettings getClientFactory() {
        return getEditorManager();
    }

    public ListenerRegistry getWindowProvider() {
        return getNotifier();
    }

    public ProjectSettings getStatusProvider() {
        return getCommandRunner();
    }

    public Accelerators getEnvironment() {
        return getFileSystem();
    }

    /**
     * The conflict solver's directories and charset.
     */
    private static final class SolverFiles implements SolverSettings {
        public File getTempDirectory() {
            return TempFiles.getBaseDirectory();
        }

        public File getConfigDirectory() {
            return new Installation().getSettingsDirectory();
        }

        public String getCharset() {
            return Charset.defaultCharset().name();
        }
    }

    /**
     * Refreshes the project for each path the conflict solver reports as changed.
     */
    private static final class RefreshingListener implements ConflictListener {
        private final MainFrame frame;

        RefreshingListener(MainFrame frame) {
            this.frame = frame;
        }

        public void onAdded(EntryPath path) {
            ConflictRegistry changes = new ConflictRegistry();
            changes.onAdded(path);
            frame.getNotifier().dispatch(changes, frame.getProgressMonitor());
        }

        public void onEvent(EntryPath path, DepthSetting depth) {
            ConflictRegistry changes = new ConflictRegistry();
            changes.onEvent(path, depth);
            frame.getNotifier().dispatch(changes, frame.getProgressMonitor());
        }
    }

    /**
     * The project's file node of an entry; no node for a null entry or one outside the project.
     */
    private static final class ProjectNodes implements NodeFactory {
        private final MainFrame frame;

        ProjectNodes(MainFrame frame) {
            this.frame = frame;
        }

        public NodeHandle create(EntryPath entry) {
            ChangeSetHolder holder = frame.getChangeSetHolder();
            LocalTreeModel model = entry != null && holder != null ? holder.findTree(entry) : null;
            return new NodeHandle(model != null ? model.getFile(entry.getModelPath()) : null);
        }
    }

    /**
     * The project window has no help of its own.
     */
    public Task getHelpAction() {
        return null;
    }

    /**
     * Closes the project window as its close button does, asking first when work is running.
     */
    private static final class CloseWindowTask extends Task {
        private final MainFrame frame;

        CloseWindowTask(MainFrame frame) {
            this.frame = frame;
            setLabel("Close");
        }

        public void run() {
            frame.getFrame().dispatchEvent(new WindowEvent(frame.getFrame(), WindowEvent.WINDOW_CLOSING));
        }
    }
}
