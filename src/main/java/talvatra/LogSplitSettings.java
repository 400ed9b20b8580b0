/*
 * Stores the log window's two split-pane divider positions, saved and loaded with the base
 * settings. Superclass state comes first in both directions.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class LogSplitSettings extends SettingsBase {
  private int infoDividerLocation;
  private int directoryFileDividerLocation;

  /**
   * Both divider locations start at zero.
   */
  public LogSplitSettings() {
  }

  public LogSplitSettings(@NotNull SettingsBase original) {
    super(original);
  }

  public int getInfoDividerLocation() {
    return infoDividerLocation;
  }

  public void setInfoDividerLocation(int infoDividerLocation) {
    this.infoDividerLocation = infoDividerLocation;
  }

  public int getDirectoryFileDividerLocation() {
    return directoryFileDividerLocation;
  }

  public void setDirectoryFileDividerLocation(int directoryFileDividerLocation) {
    this.directoryFileDividerLocation = directoryFileDividerLocation;
  }

  @Override
  public void saveState(@NotNull StateWriter writer) {
    super.saveState(writer);
    writer.writeInt("infoDividerLocation", infoDividerLocation);
    writer.writeInt("directoryFileDividerLocation", directoryFileDividerLocation);
  }

  @Override
  public void loadState(@NotNull StateReader reader) throws ReadException {
    super.loadState(reader);
    // Each read passes the field's current value as the second argument, which is the value this
    // call falls back on.
    infoDividerLocation = reader.readInt("infoDividerLocation", infoDividerLocation);
    directoryFileDividerLocation = reader.readInt("directoryFileDividerLocation", directoryFileDividerLocation);
  }
}
