package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * The repository profiles, proxies and tunnels of repositories.xml and what connects through them:
 * the tunnel manager and the store of the profiles' secrets. The secrets are kept in
 * repositories.xml, enciphered by the CredentialsStore, so opening the store asks the user
 * nothing.
 */
final class ConnectionStore implements ConnectionContext, RepositoryFactory, Session {
    private static final File REPOSITORIES_FILE = TempFiles.resolveFile("repositories.xml");
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.repositories");

    private final AppContext appContext;
    private final ApplicationContext2 profiles;
    private final TunnelManager tunnels;

    /**
     * Reads repositories.xml; a missing file gives no profiles, a corrupt one is reported and set
     * aside.
     */
    static ConnectionStore load(@NotNull Set corruptFiles, @NotNull AppContext appContext) {
        return new ConnectionStore(corruptFiles, appContext);
    }

    private ConnectionStore(Set corruptFiles, AppContext appContext) {
        this.appContext = appContext;
        ApplicationContext2 loaded = null;
        try {
            XmlDocument document = Serializer.read(REPOSITORIES_FILE);
            loaded = (ApplicationContext2) Serializer.read(document, new RepositoryProfileRegistry(this),
                                                           XmlSerializerOptions.defaults());
        } catch (ReadException e) {
            ErrorReporter.reportCorruptFile(e, REPOSITORIES_FILE, LOG, corruptFiles);
        } catch (ConfigException e) {
            ErrorReporter.reportCorruptFile(e, REPOSITORIES_FILE, LOG, corruptFiles);
        } catch (FileNotFoundException e) {
            ErrorReporter.reportMissingFile(e, REPOSITORIES_FILE, LOG);
        }
        profiles = loaded != null ? loaded : new ApplicationContext2(this);
        tunnels = new TunnelManager(profiles);
    }

    public RepositoryFactory getRepositoryFactory() {
        return this;
    }

    public ApplicationContext2 getConfiguration() {
        return profiles;
    }

    public ConnectionHandler getTunnelManager() {
        return tunnels;
    }

    public ParentWindow getParentWindow() {
        return AppInfo.getInstance().getParentWindow();
    }

    public AppContext getAppContext() {
        return appContext;
    }

    /**
     * The secrets need no unlocking: the store itself is the session.
     */
    public Session requestAuthentication(WindowCallback callback) {
        return this;
    }

    public void store(Session session, WindowCallback callback) throws RepositoryFactoryException {
        try {
            save();
        } catch (IOException e) {
            throw new RepositoryFactoryException(e.getMessage(), e);
        }
    }

    void save() throws IOException {
        profiles.save(this);
    }
}
