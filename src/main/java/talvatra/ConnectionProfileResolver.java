package talvatra;

import java.util.Iterator;

/**
 * Finds the repository profile a project's working copies belong to.
 */
final class ConnectionProfileResolver {
    private ConnectionProfileResolver() {
    }

    /**
     * The profile of the first root whose URL a profile covers; null when none does.
     */
    static ConnectionProfile resolve(ChangeSetHolder project, ApplicationContext2 profiles) {
        for (Iterator i = project.getRoots().iterator(); i.hasNext(); ) {
            Object root = i.next();
            RepositoryUrl url = root instanceof Node ? ((Node) root).getUrl() : null;
            ConnectionProfile profile = url != null ? profiles.findProfile(url) : null;
            if (profile != null) {
                return profile;
            }
        }
        return null;
    }
}
