/*
 * Creates default ExportBackupSettings for the registration made in registerSettings.
 */
package talvatra;

final class LegacyExportBackupSettingsFactory implements Factory {
  public Copyable create() {
    return new ExportBackupSettings();
  }
}
