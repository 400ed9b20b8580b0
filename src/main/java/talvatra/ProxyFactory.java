/*
 * Creates a new ProxyServer bound to the Environment given at construction each time create is
 * called, for the registry's "Proxy" entry.
 */
package talvatra;

class ProxyFactory implements Factory {
  final Environment context;
  final RepositoryProfileRegistry registry;

  ProxyFactory(RepositoryProfileRegistry registry, Environment context) {
    this.registry = registry;
    this.context = context;
  }

  public Copyable create() {
    return new ProxyServer(context);
  }
}
