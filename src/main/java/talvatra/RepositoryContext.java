package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The proxy servers the repository profiles can connect through ("Proxies" in the settings).
 */
public final class RepositoryContext implements Copyable {
    private final List servers = new ArrayList();

    public RepositoryContext() {
    }

    /**
     * The live list of ProxyServer entries, in the user's order.
     */
    public List getServers() {
        return servers;
    }

    /**
     * Replaces all stored proxies.
     */
    public void setProxies(Collection proxies) {
        List copy = new ArrayList(proxies);
        servers.clear();
        servers.addAll(copy);
    }

    public void writeSettings(SettingsWriter writer) {
        writer.writeList("proxies", servers);
    }

    public void readSettings(Reader reader) {
        servers.clear();
        reader.readCollection("proxies", servers);
    }
}
