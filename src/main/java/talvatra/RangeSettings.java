/*
 * Persistable range choice: a mode, a relative span in days (default 14) and a revision count
 * (default 100), written and read under fixed keys.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class RangeSettings implements Copyable {
  private int relativeTimeDays = 14;
  private int relativeRevisionCount = 100;
  /**
   * Starts null; resetType sets it to ALL, and RangeSelectionPanel sets it to null for the date
   * and head revision choices.
   */
  private LogRangeMode type;

  public LogRangeMode getType() {
    return type;
  }

  public void setType(final LogRangeMode type) {
    this.type = type;
  }

  public int getRelativeTimeDays() {
    return relativeTimeDays;
  }

  public void setRelativeTimeDays(final int relativeTimeDays) {
    this.relativeTimeDays = relativeTimeDays;
  }

  public int getRelativeRevisionCount() {
    return relativeRevisionCount;
  }

  public void setRelativeRevisionCount(final int relativeRevisionCount) {
    this.relativeRevisionCount = relativeRevisionCount;
  }

  public void resetType() {
    type = LogRangeMode.ALL;
  }

  public void writeTo(@NotNull final SettingsWriter writer) {
    Settings2.writeEnum(writer, "type", type);

    writer.writeInt("relativeTimeDays", relativeTimeDays);
    writer.writeInt("relativeRevisionCount", relativeRevisionCount);
  }

  public void readFrom(@NotNull final Reader reader) throws ReadException {
    // Each read passes the current value as its fallback, so the defaults or earlier values serve
    // as fallbacks.
    type = (LogRangeMode)Settings2.readEnum(reader, "type", type, LogRangeMode.VALUES);
    relativeTimeDays = reader.readInt("relativeTimeDays", relativeTimeDays);
    relativeRevisionCount = reader.readInt("relativeRevisionCount", relativeRevisionCount);
  }
}
