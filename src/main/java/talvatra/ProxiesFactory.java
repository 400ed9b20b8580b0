/*
 * Creates a new RepositoryContext on each call, for the "Proxies" entry of
 * RepositoryProfileRegistry.
 */
package talvatra;

class ProxiesFactory implements Factory {
  final RepositoryProfileRegistry registry;

  ProxiesFactory(RepositoryProfileRegistry registry) {
    this.registry = registry;
  }

  public Copyable create() {
    return new RepositoryContext();
  }
}
