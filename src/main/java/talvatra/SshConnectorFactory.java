package talvatra;

/**
 * Creates the empty SSH connection settings the settings reader fills ("SSHConnector" in the settings).
 */
class SshConnectorFactory implements Factory {
  final RepositoryProfileRegistry registry;
  final Environment context;

  SshConnectorFactory(RepositoryProfileRegistry registry, Environment context) {
    this.registry = registry;
    this.context = context;
  }

  public Copyable create() {
    return new SshAuthenticationInfo(CredentialsFactory.STORE);
  }
}
