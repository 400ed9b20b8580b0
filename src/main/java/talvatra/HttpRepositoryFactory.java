package talvatra;

/**
 * Creates the empty http:// repository profile the settings reader fills ("DavHttpRepository" in the settings).
 */
class HttpRepositoryFactory implements Factory {
  final RepositoryProfileRegistry registry;
  final Environment context;

  HttpRepositoryFactory(RepositoryProfileRegistry registry, Environment context) {
    this.registry = registry;
    this.context = context;
  }

  public Copyable create() {
    return new HttpRepositoryProfile(context);
  }
}
