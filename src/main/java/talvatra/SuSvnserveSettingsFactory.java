/*
 * Creates a new TunnelSpec on each call, for the "SuSvnserveRepositoryProfileSettings" entry of
 * the registry.
 */
package talvatra;

class SuSvnserveSettingsFactory implements Factory {
  final RepositoryProfileRegistry registry;

  SuSvnserveSettingsFactory(RepositoryProfileRegistry registry) {
    this.registry = registry;
  }

  public Copyable create() {
    return new TunnelSpec();
  }
}
