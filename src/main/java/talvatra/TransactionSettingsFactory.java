package talvatra;

/**
 * Factory for the primary registry name.
 */
final class TransactionSettingsFactory implements Factory {
  public Copyable create() {
    return new TransactionSettings();
  }
}
