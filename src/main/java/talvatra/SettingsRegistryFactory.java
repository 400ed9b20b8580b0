package talvatra;

/**
 * Supplies a new, empty SettingsRegistry whenever the registry needs to create one.
 */
final class SettingsRegistryFactory implements Factory {
  public Copyable create() {
    return new SettingsRegistry();
  }
}
