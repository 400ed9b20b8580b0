package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;

/**
 * The client options of Subversion operations, set from the settings, together with the
 * authentication managers that the clients made from them use.
 */
class TaskManager extends SvnClientOptions {
    private final List<ISVNAuthenticationManager> authenticationManagers = new ArrayList<ISVNAuthenticationManager>();

    static TaskManager create() {
        return new TaskManager();
    }

    private TaskManager() {
    }

    void add(ISVNAuthenticationManager authenticationManager) {
        authenticationManagers.add(authenticationManager);
    }

    /**
     * The added authentication managers, in the order they were added.
     */
    List<ISVNAuthenticationManager> getAuthenticationManagers() {
        return Collections.unmodifiableList(authenticationManagers);
    }
}
