/*
 * Setting entry for a separator: visiting reports it through visitSeparator with its stretching
 * flag, which is stored and loaded under the key "stretching".
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class StretchingSetting implements Setting {
  private boolean stretching;

  /**
   * Returns an instance that is non-stretching until read fills it.
   */
  static Copyable create() {
    return new StretchingSetting();
  }

  private StretchingSetting() {
  }

  public StretchingSetting(boolean stretching) {
    this.stretching = stretching;
  }

  public void accept(ItemVisitor visitor) {
    visitor.visitSeparator(stretching);
  }

  public void write(@NotNull SettingsWriter settingsWriter) {
    settingsWriter.writeBoolean("stretching", stretching);
  }

  public void read(@NotNull Reader reader) throws SettingsException {
    stretching = reader.readBoolean("stretching", false);
  }
}
