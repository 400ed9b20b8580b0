/*
 * Radio-style toggle task for one view mode. Running it asks the builder to switch to that mode,
 * and updateSelection checks the item only when it matches the context's current mode.
 */
package talvatra;

/**
 * An action (menu item) controlling the repository browser view mode.
 */
final class ViewModeMenuItem extends Task {
  private final ViewMode mode;
  final ViewModeMenuBuilder builder;

  ViewModeMenuItem(ViewModeMenuBuilder builder, ViewMode mode) {
    this.builder = builder;
    this.mode = mode;

    setLabel(mode.getLabel());
    setDescription("");
    setToggle(true);
    setRadioStyle(true);
  }

  @Override
  public void run() {
    builder.setMode(mode);
  }

  final void updateSelection() {
    setSelected(builder.context.getSelection().getMode() == mode);
  }
}
