/*
 * Holds per-project UI settings: the filter configuration and the main frame file table settings.
 * Both getters create their object on first use, so callers always receive a non-null instance.
 * createDescriptor registers the class with a ProjectUiSettingsFactory under the name
 * "ProjectUiSettings". writeSettings and readSettings persist both objects under fixed keys.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class ProjectUiSettings implements Copyable {
  private FilterConfiguration filterConfiguration;
  private FileTableSettings mainFrameFileTable;

  public static Registry createDescriptor() {
    RegistryBuilder builder = new RegistryBuilder();

    builder.register("ProjectUiSettings", ProjectUiSettings.class, new ProjectUiSettingsFactory());

    return builder;
  }

  public FileTableSettings getMainFrameFileTable() {
    // Created on first access, so the getter never returns null, even after readSettings left the
    // field null.
    if (mainFrameFileTable == null) {
      mainFrameFileTable = new FileTableSettings();
    }

    return mainFrameFileTable;
  }

  public FilterConfiguration getFilterConfiguration() {
    if (filterConfiguration == null) {
      filterConfiguration = new FilterConfiguration();
    }

    return filterConfiguration;
  }

  // Settings persistance

  public void writeSettings(@NotNull SettingsWriter writer) {
    // The fields are passed as they are, so either may be null here if its getter was never
    // called.
    writer.writeObject("mainFrameFileTable", mainFrameFileTable);
    writer.writeObject("filterConfiguration", filterConfiguration);
  }

  public void readSettings(@NotNull Reader reader) {
    // A missing file table key resets the field to null, while a missing filter key keeps the
    // current filter configuration.
    mainFrameFileTable = (FileTableSettings)reader.readObject("mainFrameFileTable", null);
    filterConfiguration = (FilterConfiguration)reader.readObject("filterConfiguration", filterConfiguration);
  }
}
