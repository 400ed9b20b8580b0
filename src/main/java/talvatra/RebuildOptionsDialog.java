/*
 * Dialog asking from which revision a log cache rebuild should start: All, or Starting with a
 * typed revision. Starting with is enabled only when latestRevision is above 0, and the text field
 * is enabled only while that option is picked. validate checks the typed value against
 * latestRevision. On confirmation, captureResult stores the start revision and the starting-with
 * flag for the caller's getters.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class RebuildOptionsDialog extends BaseDialog implements
    FormElement {
  private static final Displayable ALL_REVISIONS = new TreeFilterImpl(
      "All");

  private static final Displayable STARTING_WITH = new TreeFilterImpl(
      "Starting with");

  /**
   * Whether the caller found the cache fully cached; when false, isStartingWith returns false
   * whatever was picked.
   */
  private final boolean cacheUpdate;

  private final long latestRevision;

  private RadioGroup rangeSelector;

  private RangeValidator startSpinner;

  private TextField startField;

  private int startRevision;

  private boolean startingWith;

  public RebuildOptionsDialog(final boolean cacheUpdate,
      final long latestRevision, final @NotNull ParentWindow parentWindow) {
    super(2160, LogCacheMessages.rebuildOptionsTitle(),
        LogCacheMessages.rebuildOptionsHelp(), parentWindow);
    this.cacheUpdate = cacheUpdate;
    this.latestRevision = latestRevision;
    setTitle(LogCacheMessages.rebuildDialogTitle());
    getOkAction().setDescription(LogCacheMessages.rebuildOptionsHint());
  }

  public void validate(final @NotNull ChangeSource source)
      throws ValidationException {
    // Only the start field is checked; events from the radio group pass without error.
    if (source == this.startField) {
      Assert.isTrue(this.latestRevision > 0);
      // parseValue is given the prompt text to use when the field does not hold a usable number.
      final long start = this.startSpinner
          .parseValue("Please enter the start revision from which "
              + "the log cache should be rebuild up to the top-most revision.");
      // Example: with latestRevision 500, entering 600 fails with a message naming 500, while 500
      // itself is accepted.
      if (start > this.latestRevision) {
        throw new ValidationException(
            "Please select the start revision lower than the latest known revision "
                + this.latestRevision + ".");
      }
    }
  }

  @Override
  protected @NotNull JComponent createComponent(final @NotNull Container parent) {
    final JComponent content = ComponentFactory.createPanel(parent);
    this.rangeSelector = RadioGroup.createHorizontal(
        LogCacheMessages.rebuildOptionsLabel(), content);
    this.rangeSelector.addOption(ALL_REVISIONS.getLabel(), ALL_REVISIONS);
    this.rangeSelector.addOption(STARTING_WITH.getLabel(), STARTING_WITH);
    // All is preselected, so the field starts disabled through the enablement binding below.
    this.rangeSelector.setValue((Object) ALL_REVISIONS);

    // The start revision can only be chosen if the latest cached revision is known.
    this.rangeSelector.setOptionEnabled(STARTING_WITH, this.latestRevision > 0);

    this.startField = TextField.createRight(null, content);
    // Accepts 0 up to Integer.MAX_VALUE, which fits the int startRevision field.
    this.startSpinner = new RangeValidator(this.startField, 0,
        Integer.MAX_VALUE);
    EnablementBinding.bindModel(this.rangeSelector, STARTING_WITH,
        EnablementBinding.enabledTarget(this.startField));
    // Registers both the radio group and the field so validate runs for either one.
    bindListeners(getValidator());
    final ComponentBatch batch = ComponentBatch.create();
    this.rangeSelector.addComponents(batch);
    batch.apply();

    final GridLayoutBuilder layout = new GridLayoutBuilder(content);
    layout.addColumn();
    layout.addGapColumn();
    layout.addColumn();
    layout.addGapColumn();
    layout.addFillColumn();

    layout.addRow();
    layout.add(this.rangeSelector.getLabel(), 0, 0, true, false, false, false);
    layout.add(this.rangeSelector.getComponent(), 0, 2, true, false, false, false);
    // The field sits in the fill column, so it takes the remaining width.
    layout.add(this.startField.getComponent(), 0, 4, 1, 1, true, true, true, false);
    return content;
  }

  @Override
  protected void captureResult() {
    // Example: All gives 0, and Starting with and 120 typed gives 120.
    this.startRevision = this.rangeSelector.getValue() == ALL_REVISIONS ? 0
        : this.startSpinner.getValue();
    // The flag is true only when Starting with was picked and the cache was fully cached;
    // otherwise the start revision is still passed on.
    this.startingWith = this.rangeSelector.getValue() == STARTING_WITH && this.cacheUpdate;
  }

  public long getStartRevision() {
    return this.startRevision;
  }

  public boolean isStartingWith() {
    return this.startingWith;
  }

  private void bindListeners(final Validator registry) {
    registry.register(this.rangeSelector, this);
    registry.register(this.startField, this);
  }
}
