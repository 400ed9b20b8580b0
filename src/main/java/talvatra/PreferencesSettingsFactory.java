/*
 * Creates an empty ApplicationSettings2 bound to the given storage, for use by the settings
 * registry.
 */
package talvatra;

final class PreferencesSettingsFactory implements Factory {
  final FileResolver2 storage;

  PreferencesSettingsFactory(FileResolver2 storage) {
    this.storage = storage;
  }

  public Copyable create() {
    return new ApplicationSettings2(storage);
  }
}
