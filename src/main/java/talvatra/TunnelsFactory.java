/*
 * Creates a new SettingsStore on each call, for the registry's "Tunnels" entry.
 */
package talvatra;

class TunnelsFactory implements Factory {
  final RepositoryProfileRegistry registry;

  TunnelsFactory(RepositoryProfileRegistry registry) {
    this.registry = registry;
  }

  public Copyable create() {
    return new SettingsStore();
  }
}
