package talvatra;

/**
 * Carries what the user set up in a profile over to the profile that replaces it when the
 * profile wizard rebuilds it from a changed URL: user name, password, proxy and the settings of
 * the protocol, when both profiles use the same protocol.
 */
final class LocationChangeTracker {
    private LocationChangeTracker() {
    }

    /**
     * @param withName whether the profile name is carried over too
     */
    static void track(ConnectionProfile target, ConnectionProfile previous, boolean withName) {
        if (target == previous || target == null || previous == null) {
            return;
        }
        if (withName) {
            target.setName(previous.getName());
        }
        if (target.getClass() != previous.getClass()) {
            return;
        }
        if (target instanceof RepositoryProfileBase) {
            RepositoryProfileBase to = (RepositoryProfileBase) target;
            RepositoryProfileBase from = (RepositoryProfileBase) previous;
            if (to.getUserName() == null) {
                to.setUserName(from.getUserName());
            }
            to.setLastUsed(from.getLastUsed());
        }
        if (target instanceof AbstractRepositoryProfile) {
            AbstractRepositoryProfile to = (AbstractRepositoryProfile) target;
            AbstractRepositoryProfile from = (AbstractRepositoryProfile) previous;
            to.setProxy(from.getProxy());
            CredentialsCallback password = from.getCredentials();
            to.getCredentials().store(password.getPassword(null), password.isSavePassword(), null);
            if (password.isStored()) {
                to.getCredentials().setAccepted(true);
            }
        }
        if (target instanceof SvnProtocolLocation) {
            TunnelSpec to = ((SvnProtocolLocation) target).getTunnel();
            TunnelSpec from = ((SvnProtocolLocation) previous).getTunnel();
            to.setName(from.getName());
            to.setCommand(from.getCommand());
            to.setVariables(from.getVariables());
            to.setAutoStart(from.isEnabled());
            to.setRepositoryRoot(from.getRepositoryRoot());
        } else if (target instanceof HttpsRepositoryProfile) {
            ((HttpsRepositoryProfile) target).getConnector().setCertificateFile(
                    ((HttpsRepositoryProfile) previous).getConnector().getCertificateFile());
        } else if (target instanceof SshLocation) {
            ((SshLocation) target).setKeyFile(((SshLocation) previous).getKeyFile());
            SshAuthenticationInfo to = ((SshLocation) target).getConnectionSettings();
            SshAuthenticationInfo from = ((SshLocation) previous).getConnectionSettings();
            to.setLoginName(from.getLoginName());
            to.setAuthMethod(from.getAuthMethod());
        }
    }
}
