package talvatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The stored list of repository profiles ("Repositories"), in the user's order, bound to the
 * environment the profiles are created in.
 */
final class ApplicationContext2 implements Copyable, RepositoryInfo {
    private final Environment environment;
    private final List profiles = new ArrayList();
    private final RepositoryContext proxyStore = new RepositoryContext();
    private final SettingsStore tunnels = new SettingsStore();

    ApplicationContext2(Environment environment) {
        this.environment = environment;
    }

    /**
     * The live list of profiles.
     */
    List getProfiles() {
        return profiles;
    }

    /**
     * The environment new profiles are created in.
     */
    /**
     * The first stored profile, or null when there is none.
     */
    ConnectionProfile getDefaultProfile() {
        return profiles.isEmpty() ? null : (ConnectionProfile) profiles.get(0);
    }

    /**
     * Moves a stored profile to the front, so it is the default the next time.
     */
    void setConnectionProfile(ConnectionProfile profile) {
        if (profiles.remove(profile)) {
            profiles.add(0, profile);
        }
    }

    /**
     * The proxy servers the profiles may use.
     */
    RepositoryContext getProxyStore() {
        return proxyStore;
    }

    /**
     * The SSH tunnels the profiles may use.
     */
    SettingsStore getTunnels() {
        return tunnels;
    }

    /**
     * Writes the configuration to repositories.xml in the settings directory; the secrets of the
     * profiles go through the factory's store.
     */
    void save(RepositoryFactory factory) throws IOException {
        Registry registry = new RepositoryProfileRegistry(factory);
        Serializer.write(Serializer.write(this, null, registry), TempFiles.resolveFile("repositories.xml"), "UTF-8");
    }

    Environment getConnectionContext() {
        return environment;
    }

    /**
     * The profile whose URL is url or its deepest ancestor, or null when no profile contains url.
     */
    ConnectionProfile findProfile(@NotNull RepositoryUrl url) {
        ConnectionProfile best = null;
        for (Iterator it = profiles.iterator(); it.hasNext(); ) {
            ConnectionProfile profile = (ConnectionProfile) it.next();
            RepositoryUrl profileUrl = profile.getUrl();
            if (profileUrl != null && profileUrl.isAncestorOf(url)
                    && (best == null || best.getUrl().isAncestorOf(profileUrl))) {
                best = profile;
            }
        }
        return best;
    }

    ConnectionProfile getProfile(@NotNull RepositoryUrl url) {
        return findProfile(url);
    }

    /**
     * The stored profile that the given one stands for (the same object, or one with the same name
     * and URL); the given profile when none is stored.
     */
    ConnectionProfile resolve(@NotNull ConnectionProfile profile) {
        for (Iterator it = profiles.iterator(); it.hasNext(); ) {
            ConnectionProfile stored = (ConnectionProfile) it.next();
            if (stored == profile || (CompareUtil.equalsNullSafe(stored.getName(), profile.getName())
                    && CompareUtil.equalsNullSafe(stored.getUrl(), profile.getUrl()))) {
                return stored;
            }
        }
        return profile;
    }

    /**
     * Makes the proxy servers that an editor adds, bound to this configuration's environment.
     */
    ProxyCallback getProxyConfig() {
        return new ProxyMaker(environment);
    }

    private static final class ProxyMaker implements ProxyCallback {
        private final Environment environment;

        ProxyMaker(Environment environment) {
            this.environment = environment;
        }

        public ProxyServer createProxy() {
            return new ProxyServer(environment);
        }
    }

    public void writeSettings(SettingsWriter writer) {
        writer.writeList("profiles", profiles);
        writer.writeObject("proxies", proxyStore);
        writer.writeObject("tunnels", tunnels);
        CredentialsStore.writeMasterPassword(writer);
    }

    public void readSettings(Reader reader) {
        CredentialsStore.readMasterPassword(reader);
        reader.readCollection("profiles", profiles);
        RepositoryContext stored = (RepositoryContext) reader.readObject("proxies", proxyStore);
        if (stored != proxyStore) {
            proxyStore.setProxies(stored.getServers());
        }
        SettingsStore storedTunnels = (SettingsStore) reader.readObject("tunnels", tunnels);
        if (storedTunnels != null && storedTunnels != tunnels) {
            tunnels.setTunnels(storedTunnels.getTunnels());
        }
    }
}
