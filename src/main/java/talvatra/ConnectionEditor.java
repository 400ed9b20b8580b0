/*
 * Runs a modal dialog for editing connection profiles, proxies and tunnels, then persists what the
 * user confirmed. saveConnection drives the whole flow: it authenticates a session, wraps the
 * configuration in an EditSession, and shows the private dialog. Only after confirmation does it
 * store the session, commit the edit session and save the configuration. Inside the dialog,
 * createComponent builds three tabs filled from the edit model's configuration, and onDispose
 * copies the profile table back into that same configuration.
 */
package talvatra;

import java.awt.Container;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

final class ConnectionEditor extends Dialog {

    private final EditSession editModel;
    private final ConnectionProfile connection;
    private final ProxyConfig options;
    private final RepositoryFactory repositoryFactory;
    private final ConnectionHandler tunnelManager;
    private final DateFormat dateFormat;
    private final ApplicationContext keyStore;
    private final AppContext resources;
    private final ApplicationContext2 configuration;
    private ConnectionPanel panel;

    /**
     * Returns false when authentication fails, the dialog is cancelled or storing the session
     * fails, and shows each of these errors to the user. A failing configuration save is only
     * reported, and the result stays true. A null connection is allowed and means no row is
     * preselected.
     */
    public static boolean saveConnection(ConnectionProfile connection, RepositoryFactory repositoryFactory, ApplicationContext2 configuration, ConnectionHandler tunnelManager, DialogSettings settings, ProxyConfig options, DateFormat dateFormat, ApplicationContext keyStore, AppContext resources, ParentWindow windowFactory) {
        //noinspection ConstantConditions
        if (resources == null) {
            throw new IllegalArgumentException("Argument 8 for @NotNull parameter must not be null");
        }

        if (connection != null) {
            // The caller's profile is swapped for whatever the configuration resolves it to before
            // the dialog sees it.
            connection = configuration.resolve(connection);
        }

        Session session;
        try {
            session = repositoryFactory.requestAuthentication(new WindowCallback(windowFactory));
        } catch (RepositoryFactoryException e) {
            Dialogs.showError(RepositoryProfileTexts.getRepositoryProfilesTitle(), e.getMessage(), null, false, windowFactory);
            return false;
        }

        // The edit model gets one registry backed by the authenticated session, one backed by the
        // factory, and fixed default options.
        EditSession editModel = new EditSession(configuration, new RepositoryProfileRegistry(session), new RepositoryProfileRegistry(repositoryFactory), EditorDefaults.DEFAULT_OPTIONS);
        ConnectionEditor editor = new ConnectionEditor(editModel, connection, options, repositoryFactory, tunnelManager, settings, dateFormat, keyStore, resources, windowFactory);

        if (!editor.showModal()) {
            return false;
        }

        // Storing comes before commit, so a store failure returns with the edit session still
        // uncommitted.
        try {
            repositoryFactory.store(session, new WindowCallback(windowFactory));
        } catch (RepositoryFactoryException e) {
            Dialogs.showError(RepositoryProfileTexts.getRepositoryProfilesTitle(), e.getMessage(), null, false, windowFactory);
            return false;
        }

        editModel.commit();

        // Runs after commit; an IOException here is logged through the reporter but does not
        // change the true result.
        try {
            configuration.save(repositoryFactory);
        } catch (IOException e) {
            ErrorReporter.reportException(e, windowFactory, LoggerFactory.getLogger("talvatra.repository"));
        }

        return true;
    }

    private ConnectionEditor(EditSession editModel, ConnectionProfile connection, ProxyConfig options, RepositoryFactory repositoryFactory, ConnectionHandler tunnelManager, DialogSettings settings, DateFormat dateFormat, ApplicationContext keyStore, AppContext resources, ParentWindow windowFactory) {

        super(67696, windowFactory);

        //noinspection ConstantConditions
        if (resources == null) {
            throw new IllegalArgumentException("Argument 8 for @NotNull parameter must not be null");
        }

        //noinspection ConstantConditions
        if (windowFactory == null) {
            throw new IllegalArgumentException("Argument 9 for @NotNull parameter must not be null");
        }

        this.editModel = editModel;
        this.connection = connection;
        this.options = options;
        this.repositoryFactory = repositoryFactory;
        this.tunnelManager = tunnelManager;
        this.dateFormat = dateFormat;
        this.keyStore = keyStore;
        this.resources = resources;

        setPlacement(settings.getRepositoryProfilesDialog());
        setTitle(RepositoryProfileTexts.getRepositoryProfilesTitle());
        // Taken from the edit model rather than from a constructor argument, so the tabs and
        // onDispose work on the edit session's model, not directly on the caller's configuration.
        this.configuration = (ApplicationContext2) this.editModel.getModel();
    }

    @Override
    protected JComponent createComponent(Container parent) {
        //noinspection ConstantConditions
        if (parent == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        ProxiesConfigurable profilesPanel = new ProxiesConfigurable(getParentWindow());
        TunnelsConfigurable tunnelsPanel = new TunnelsConfigurable(getParentWindow());
        panel = new ConnectionPanel(profilesPanel, tunnelsPanel, repositoryFactory, tunnelManager, dateFormat, keyStore, resources, getParentWindow());

        JTabbedPane tabs = ComponentFactory.createTabbedPane(parent);

        ComponentFactory.addTab(tabs, "Profiles", panel.createComponent(tabs));
        ComponentFactory.addTab(tabs, "Proxies", profilesPanel.createComponent(tabs));
        ComponentFactory.addTab(tabs, "Tunnels", tunnelsPanel.createComponent(tabs));

        // The unmodifiable view of the profile list is handed to both other tabs, so they also see
        // profiles added later in this tab.
        Collection profiles = panel.load(configuration, options);
        profilesPanel.initialize(configuration.getProxyStore(), profiles, configuration.getProxyConfig());
        tunnelsPanel.initialize(configuration.getTunnels(), profiles);
        panel.disableEditing();

        if (connection != null) {
            // The edit model's copy is selected because the table holds the model's profiles, not
            // the caller's instance.
            panel.selectConnection((ConnectionProfile) editModel.copyOf(connection));
        }

        //noinspection ConstantConditions
        if (tabs == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return tabs;
    }

    @Override
    protected void onOpen() {
    }

    @Override
    protected void onDispose() {
        // Writes the table rows into the edit model's configuration before the base class disposes
        // the dialog.
        panel.save(configuration);
        super.onDispose();
    }
}
