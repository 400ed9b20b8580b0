package talvatra;

/**
 * Creates the empty svn+ssh:// repository profile the settings reader fills ("SvnSshRepository" in the settings).
 */
class SshRepositoryFactory implements Factory {
  final RepositoryProfileRegistry registry;
  final Environment context;

  SshRepositoryFactory(RepositoryProfileRegistry registry, Environment context) {
    this.registry = registry;
    this.context = context;
  }

  public Copyable create() {
    return new SshLocation(context);
  }
}
