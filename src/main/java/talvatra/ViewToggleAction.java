/*
 * Toggle action that flips the dialog's expanded state and keeps its checked mark in sync. When
 * enabledWhenShown is false, its label gets a prefix and it reports itself unavailable.
 */
package talvatra;

public final class ViewToggleAction extends Task {
  private final ItemSelectionDialog owner;
  private final boolean enabledWhenShown;

  public ViewToggleAction(ItemSelectionDialog owner, boolean enabledWhenShown) {
    if (owner == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    super();
    this.owner = owner;
    this.enabledWhenShown = enabledWhenShown;
    setLabel(enabledWhenShown ? Messages.showAllLabel() : EditionComponents.withProPrefix(Messages.showAllLabel()));
    setDescription(Messages.showAllTooltip());
    setEnabled(true);
    setToggle(true);
    // Sets the initial checked mark from the dialog's current expanded state.
    updateChecked();
  }

  @Override
  public void run() {
    this.owner.setExpanded(!this.owner.isExpanded());
    updateChecked();
  }

  @Override
  protected boolean isAvailable() {
    return super.isAvailable() && this.enabledWhenShown;
  }

  public void updateChecked() {
    setSelected(this.owner.isExpanded());
  }
}
