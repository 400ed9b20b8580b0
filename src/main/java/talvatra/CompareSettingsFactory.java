/*
 * Gives the compare-settings registry a fresh CompareSettings2 with its default values.
 */
package talvatra;

final class CompareSettingsFactory implements Factory {
  public Copyable create() {
    return new CompareSettings2();
  }
}
