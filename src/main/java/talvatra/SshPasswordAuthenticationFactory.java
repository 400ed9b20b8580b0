package talvatra;

/**
 * Creates the empty SSH password authentication the settings reader fills ("SSHPasswordConnectorAuthentication" in the settings).
 */
class SshPasswordAuthenticationFactory implements Factory {
  final RepositoryProfileRegistry registry;
  final Environment context;

  SshPasswordAuthenticationFactory(RepositoryProfileRegistry registry, Environment context) {
    this.registry = registry;
    this.context = context;
  }

  public Copyable create() {
    return new SshPasswordAuthentication(CredentialsFactory.STORE);
  }
}
