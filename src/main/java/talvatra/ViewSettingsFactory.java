/*
 * Creates a new ViewSettings on every create call, for registry use.
 */
package talvatra;

final class ViewSettingsFactory implements Factory {
  public Copyable create() {
    return new ViewSettings();
  }
}
