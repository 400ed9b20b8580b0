package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Named values a window or dialog keeps while the program runs, such as the titles of its
 * commands and the tunnel and key settings last used.
 */
public final class SettingsStore implements CommandSource, Copyable, DiffSettings {
    private final Map<String, Object> values = new HashMap<String, Object>();
    private final List profiles = new ArrayList();
    private final DiffConfig diffConfig = new DiffConfig();

    /**
     * The live list of stored tunnel locations offered for svn+ssh logins.
     */
    public synchronized List getProfiles() {
        return profiles;
    }

    /**
     * A copy of the stored tunnels ("Tunnels" in the settings), in their order.
     */
    public synchronized Set getTunnels() {
        return new LinkedHashSet(profiles);
    }

    public synchronized void setTunnels(Collection tunnels) {
        List copy = new ArrayList(tunnels);
        profiles.clear();
        profiles.addAll(copy);
    }

    public synchronized void writeSettings(SettingsWriter writer) {
        writer.writeList("tunnels", profiles);
    }

    public synchronized void readSettings(Reader reader) {
        profiles.clear();
        reader.readCollection("tunnels", profiles);
    }

    /**
     * The compare options last used.
     */
    public DiffConfig getConfig() {
        return diffConfig;
    }

    /**
     * The recent compare locations of the patch and merge pages, kept while the program runs.
     */
    public synchronized PatchUrlsSettings getHistoryModel() {
        Object history = values.get("patchUrlsSettings");
        if (!(history instanceof PatchUrlsSettings)) {
            history = new PatchUrlsSettings();
            values.put("patchUrlsSettings", history);
        }
        return (PatchUrlsSettings) history;
    }

    public synchronized Object get(String name) {
        return values.get(name);
    }

    public synchronized void put(String name, Object value) {
        values.put(name, value);
    }

    /**
     * The title stored under the command's id, or null.
     */
    public synchronized String getTitle(ActionModel action) {
        Object title = values.get(action.getId());
        return title instanceof String ? (String) title : null;
    }
}
