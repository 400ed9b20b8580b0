package talvatra;

/**
 * A repository profile whose connection the user must accept (for example a server certificate)
 * before it is used without asking.
 */
public interface RepositoryProfile extends ConnectionProfile {
    boolean isAccepted();
}
