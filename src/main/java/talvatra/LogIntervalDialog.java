/*
 * A modal dialog that lets the user pick a revision interval before more log entries are loaded.
 * createComponent builds the range panel, seeds it with the selected entry and binds its model
 * through a ComponentBatch. captureResult later turns the panel input into a RevisionSpec, and
 * getInterval hands that back to the caller once the dialog has been confirmed.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class LogIntervalDialog extends BaseDialog {
  private final RangeSelectionPanel form;
  private final RevisionItem selectedEntry;

  /**
   * Null until captureResult runs, so callers read it only after the dialog was accepted, as
   * ShowMoreRevisionsAction does after showModal returns true.
   */
  private RevisionSpec interval;

  public LogIntervalDialog(RevisionItem selectedEntry, RevisionTarget source, RepositoryCache cache, ParentWindow parent) {
    super(2160, LogMessages.showMoreRevisionsLabel(), LogMessages.logIntervalTooltip(), parent);
    if (parent == null) {
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    }
    this.selectedEntry = selectedEntry;
    form = new RangeSelectionPanel(true, source, cache, parent);
    setTitle(LogMessages.showMoreText());
  }

  @Override
  protected JComponent createComponent(Container owner) {
    if (owner == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    JComponent component = form.buildPanel(owner);
    RangeSettings settings = new RangeSettings();
    // Settings are seeded with Boolean.FALSE and the selected entry.
    form.applySettings(settings, Boolean.FALSE, selectedEntry);
    ComponentBatch batch = ComponentBatch.create();
    form.setModel(batch);
    batch.apply();
    if (component == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return component;
  }

  @Override
  protected void captureResult() {
    try {
      interval = form.buildRange(null, -1L, new RangeSettings());
    } catch (ValidationException e) {
      // A validation failure at this point is not shown to the user; it is rethrown unchecked as a
      // ConsistencyException.
      throw new ConsistencyException(e);
    }
  }

  public RevisionSpec getInterval() { return interval; }
}
