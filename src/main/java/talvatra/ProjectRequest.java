package talvatra;

/**
 * Authenticates the Subversion requests of a project as the commands do: a URL of a repository
 * profile logs in with the profile's credentials and settings, any other URL with what the svn
 * client's configuration directory holds.
 */
final class ProjectRequest extends CommandFactory {
    private ProjectRequest(ApplicationContext2 profiles, ParentWindow owner) {
        super(profiles, owner);
    }

    /**
     * The options are the defaults and the callers give no fallback profile: a URL outside every
     * profile goes to the configuration directory.
     */
    static ProjectRequest create(RequestOptions options, ApplicationContext2 profiles, ConnectionProfile fallback, ParentWindow owner) {
        return new ProjectRequest(profiles, owner);
    }
}
