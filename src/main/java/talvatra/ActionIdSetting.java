/*
 * Setting entry holding one action reference; visiting reports it through visitAction, and it is
 * stored and loaded under the key "id".
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class ActionIdSetting implements Setting {
  private ActionModel id;

  /**
   * Returns an instance with no action until read fills it.
   */
  static Copyable create() {
    return new ActionIdSetting();
  }

  private ActionIdSetting() {
  }

  public ActionIdSetting(@NotNull ActionModel id) {
    this.id = id;
  }

  public void accept(ItemVisitor visitor) {
    visitor.visitAction(id);
  }

  public void write(@NotNull SettingsWriter settingsWriter) {
    id.write("id", settingsWriter);
  }

  public void read(@NotNull Reader reader) throws ReadException {
    id = ActionModel.read("id", reader);
  }
}
