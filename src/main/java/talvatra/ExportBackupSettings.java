/*
 * Holds the export page's choices: zip or directory target, the two target paths, the wipe flag
 * and the two include-ignored flags. The panel reads these while building its fields and writes
 * them back in captureResult. writeSettings and readSettings persist them under fixed key names.
 */
package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * Stores export backup settings.
 */
public final class ExportBackupSettings implements Copyable {
  /**
   * Builds a registry that creates instances through ExportBackupSettingsFactory, under the same
   * name that registerSettings uses with the legacy factory.
   */
  public static Registry createSettingsRegistry() {
    final RegistryBuilder builder = new RegistryBuilder();
    builder.register("ExportBackupActionSettings", ExportBackupSettings.class, new ExportBackupSettingsFactory());
    return builder;
  }

  public static void registerSettings(final RegistryBuilder builder) {
    builder.register("ExportBackupActionSettings", new LegacyExportBackupSettingsFactory());
  }

  /**
   * Defaults for a fresh instance: zip target, no wipe, and ignored files and directories
   * included.
   */
  private boolean toZipFile = true;
  private File zipFileName;
  private File directoryName;
  private boolean wipeDirectory = false;
  private boolean includeIgnoredFiles = true;
  private boolean includeIgnoredDirectories = true;

  public boolean getToZipFile() {
    return toZipFile;
  }

  public void setToZipFile(final boolean toZipFile) {
    this.toZipFile = toZipFile;
  }

  public File getZipFileName() {
    return zipFileName;
  }

  public void setZipFileName(final File zipFileName) {
    this.zipFileName = zipFileName;
  }

  public File getDirectoryName() {
    return directoryName;
  }

  public void setDirectoryName(final File directoryName) {
    this.directoryName = directoryName;
  }

  public boolean isWipeDirectory() {
    return wipeDirectory;
  }

  public void setWipeDirectory(final boolean wipeDirectory) {
    this.wipeDirectory = wipeDirectory;
  }

  public boolean isIncludeIgnoredFiles() {
    return includeIgnoredFiles;
  }

  public void setIncludeIgnoredFiles(final boolean includeIgnoredFiles) {
    this.includeIgnoredFiles = includeIgnoredFiles;
  }

  public boolean isIncludeIgnoredDirectories() {
    return includeIgnoredDirectories;
  }

  public void setIncludeIgnoredDirectories(final boolean includeIgnoredDirectories) {
    this.includeIgnoredDirectories = includeIgnoredDirectories;
  }

  public void writeSettings(@NotNull final SettingsWriter writer) {
    writer.writeBoolean("toZipFile", toZipFile);
    Settings2.writeFile(writer, "zipFileName", zipFileName);
    Settings2.writeFile(writer, "directoryName", directoryName);
    writer.writeBoolean("wipeDirectory", wipeDirectory);
    writer.writeBoolean("includeIgnoredFiles", includeIgnoredFiles);
    writer.writeBoolean("includeIgnoredDirectories", includeIgnoredDirectories);
  }

  public void readSettings(@NotNull final Reader reader) throws ReadException {
    // Each boolean falls back to its current value when its key is absent, so missing keys keep
    // the defaults above.
    toZipFile = reader.readBoolean("toZipFile", toZipFile);
    // The two paths fall back to null instead, so a missing key clears any path set earlier.
    zipFileName = Settings2.readFile(reader, "zipFileName", (File)null);
    directoryName = Settings2.readFile(reader, "directoryName", (File)null);
    wipeDirectory = reader.readBoolean("wipeDirectory", wipeDirectory);
    includeIgnoredFiles = reader.readBoolean("includeIgnoredFiles", includeIgnoredFiles);
    includeIgnoredDirectories = reader.readBoolean("includeIgnoredDirectories", includeIgnoredDirectories);
  }
}
