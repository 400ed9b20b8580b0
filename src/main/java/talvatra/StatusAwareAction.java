/*
 * Links a toggle to a property panel controller and a log option. On construction the controller's
 * filtered flag is copied from the option, and the action then watches both the controller and the
 * log model. The enabled state follows model.hasSelection(). Performing the action writes the
 * negation of hasSelection() to both the option and the controller.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Action that toggles the filter state of the {@link PropertyPanelController}.
 *
 * @see SelectionAction
 * @see LogSelection
 */
public final class StatusAwareAction extends SelectionAction<LogSelection> implements Listener<PropertyPanelController> {

  private final PropertyPanelController model;
  private final LogOptions view;

  public static StatusAwareAction create (@NotNull final LogModel logModel, @NotNull final PropertyPanelController model,
                                          @NotNull final LogOptions view) {
    // Returns null instead of an action when the span check fails.
    if (!logModel.getContext().getRevisionSpan().check()) return null;
    return new StatusAwareAction(model, view, logModel);
  }

  private StatusAwareAction(final @NotNull PropertyPanelController model, final @NotNull LogOptions view,
                            final @NotNull LogModel logModel) {
    super(logModel);
    this.model = model;
    this.view = view;

    model.setFiltered(view.isReportOnlyActuallyChanged());
    model.addWatcher(this);
    logModel.addListener(this);

    // The initial enabled state is set after registration, so it matches the controller before any
    // event arrives.
    updateEnabledState();
  }


  protected boolean isApplicable(final @NotNull LogSelection selection) {
    return !selection.isCancelled();
  }

  protected void performOn(final @NotNull LogSelection selection) {
    // The option and the controller get the same value, which keeps them in step.
    final boolean filter = !model.hasSelection ();
    view.setReportOnlyActuallyChanged(filter);
    model.setFiltered(filter);
  }

  public void onEvent(final PropertyPanelController model) {
    updateEnabledState();
  }

  private void updateEnabledState() {
    // The enabled state comes from the controller's selection alone; isApplicable separately
    // excludes only cancelled selections.
    setEnabled(model.hasSelection ());
  }
}
