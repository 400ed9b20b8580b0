package talvatra;

/**
 * A repository profile that logs in to Subversion with a user name and a password (http, https
 * and svn profiles).
 */
public interface SvnProfile extends ConnectionProfile {
    String getUserName();

    void setUserName(String userName);

    /**
     * The password holder of the profile; never null.
     */
    CredentialsCallback getCredentials();
}
