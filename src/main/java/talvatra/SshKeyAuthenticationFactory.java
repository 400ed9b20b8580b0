package talvatra;

/**
 * Creates the empty SSH public key authentication the settings reader fills ("SSHPublicKeyConnectorAuthentication" in the settings).
 */
class SshKeyAuthenticationFactory implements Factory {
  final RepositoryProfileRegistry registry;
  final Environment context;

  SshKeyAuthenticationFactory(RepositoryProfileRegistry registry, Environment context) {
    this.registry = registry;
    this.context = context;
  }

  public Copyable create() {
    return new SshKeyAuthentication(CredentialsFactory.STORE);
  }
}
