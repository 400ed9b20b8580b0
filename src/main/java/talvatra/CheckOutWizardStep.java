package talvatra;

class CheckOutWizardStep extends ToggleControl {
  final CheckOutWizardTab owner;

  CheckOutWizardStep(CheckOutWizardTab owner, AppContext settings, boolean ignoreItself, ModelValue focus) {
    super(settings, ignoreItself, focus);
    this.owner = owner;
  }

  /**
   * Navigation and browser are marked busy together.
   */
  @Override
  public void onSelectionChanged(boolean b) {
    ((CheckoutController) owner.getDialog()).getNavigation().setBusy(b);
    owner.wizardPanel.setBusy(b);
  }
}
