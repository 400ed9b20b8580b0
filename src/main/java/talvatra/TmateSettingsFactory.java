/*
 * Creates a fresh TransactionSettings for data registered under the TmateSettings alias.
 */
package talvatra;

final class TmateSettingsFactory implements Factory {
  public Copyable create() {
    return new TransactionSettings();
  }
}
