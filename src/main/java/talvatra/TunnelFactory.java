/*
 * Creates a new TunnelSpec on each call, for the registry's "Tunnel" entry.
 */
package talvatra;

class TunnelFactory implements Factory {
  final RepositoryProfileRegistry registry;

  TunnelFactory(RepositoryProfileRegistry registry) {
    this.registry = registry;
  }

  public Copyable create() {
    return new TunnelSpec();
  }
}
