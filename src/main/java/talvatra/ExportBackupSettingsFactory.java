/*
 * Supplies a fresh ExportBackupSettings with default values to the registry.
 */
package talvatra;

final class ExportBackupSettingsFactory implements Factory {
  public Copyable create() {
    return new ExportBackupSettings();
  }
}
