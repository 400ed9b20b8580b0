package talvatra;

/**
 * Creates the empty SSH tunnel authentication the settings reader fills ("SSHTunnelConnectorAuthentication" in the settings).
 */
class TunnelSettingsFactory implements Factory {
  final RepositoryProfileRegistry registry;

  TunnelSettingsFactory(RepositoryProfileRegistry registry) {
    this.registry = registry;
  }

  public Copyable create() {
    return new TunnelSettings();
  }
}
