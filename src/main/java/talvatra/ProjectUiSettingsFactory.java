/*
 * Supplies new, empty ProjectUiSettings instances for the registry entry that
 * ProjectUiSettings.createDescriptor sets up.
 */
package talvatra;

final class ProjectUiSettingsFactory implements Factory {
  ProjectUiSettingsFactory() {
  }

  public Copyable create() {
    return new ProjectUiSettings();
  }
}
