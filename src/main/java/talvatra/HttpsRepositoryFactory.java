package talvatra;

/**
 * Creates the empty https:// repository profile the settings reader fills ("DavHttpsRepository" in the settings).
 */
class HttpsRepositoryFactory implements Factory {
  final RepositoryProfileRegistry registry;
  final Environment context;

  HttpsRepositoryFactory(RepositoryProfileRegistry registry, Environment context) {
    this.registry = registry;
    this.context = context;
  }

  public Copyable create() {
    return new HttpsRepositoryProfile(context);
  }
}
