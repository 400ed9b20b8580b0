package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named values a window or dialog keeps while the program runs, such as the titles of its
 * commands and the tunnel and key settings last used.
 */
public final class SettingsStore implements CommandSource {
    private final Map<String, Object> values = new HashMap<String, Object>();
    private final List profiles = new ArrayList();

    /**
     * The live list of stored tunnel locations offered for svn+ssh logins.
     */
    public synchronized List getProfiles() {
        return profiles;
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
