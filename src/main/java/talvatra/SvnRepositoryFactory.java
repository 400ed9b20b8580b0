package talvatra;

/**
 * Creates the empty svn:// repository profile the settings reader fills ("SvnRepository" in the settings).
 */
class SvnRepositoryFactory implements Factory {
  final RepositoryProfileRegistry registry;
  final Environment context;

  SvnRepositoryFactory(RepositoryProfileRegistry registry, Environment context) {
    this.registry = registry;
    this.context = context;
  }

  public Copyable create() {
    return new SvnProtocolLocation(context);
  }
}
