/*
 * Toggle control for the repository location tab: while on, it disables the dialog's buttons and
 * marks the repository browser busy; turning off reverses both.
 */
package talvatra;

class CheckOutWizardStep extends ToggleControl {
  final CheckOutWizardTab owner;

  CheckOutWizardStep(CheckOutWizardTab owner, AppContext settings, boolean ignoreItself, ModelValue focus) {
    super(settings, ignoreItself, focus);
    this.owner = owner;
  }

  @Override
  public void onToggle(boolean b) {
    ((CheckoutController) owner.getDialog()).getButtons().setEnabled(!b);
    owner.wizardPanel.setBusy(b);
  }
}
