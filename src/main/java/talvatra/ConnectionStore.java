package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * The repository profiles, proxies and tunnels of repositories.xml and what connects through them:
 * the tunnel manager and the store of the profiles' secrets. The secrets are kept in
 * repositories.xml, enciphered by the CredentialsStore; when a master password guards them,
 * opening the store asks for it once in a run.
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
        // A master password is asked for again after each load.
        CredentialsStore.setMasterPassword(null);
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
     * Asks for the master password when one is set and not yet given; the store itself is the
     * session.
     */
    public Session requestAuthentication(WindowCallback callback) throws RepositoryFactoryException {
        try {
            CredentialsStore.unlock(new CredentialsRequest(callback.getParentWindow()));
        } catch (CredentialsException e) {
            throw new RepositoryFactoryException(e.getMessage(), e);
        }
        return this;
    }

    /**
     * Checks the current master password (ignored when none is set), sets the new one (empty for
     * none) and writes every stored secret again with it.
     */
    void changeMasterPassword(String current, String password) throws RepositoryFactoryException {
        try {
            CredentialsStore.unlock(current);
            // Writing the profiles once deciphers every secret with the current password.
            Serializer.write(profiles, null, new RepositoryProfileRegistry(this));
            CredentialsStore.setMasterPassword(password);
            save();
        } catch (CredentialsException e) {
            throw new RepositoryFactoryException(e.getMessage(), e);
        } catch (IOException e) {
            throw new RepositoryFactoryException(e.getMessage(), e);
        }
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
