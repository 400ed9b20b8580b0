package talvatra;

/**
 * Supplies a new, empty StringSettings whenever the registry needs one.
 */
final class StringSettingsFactory implements Factory {
  public Copyable create() {
    return new StringSettings();
  }
}
