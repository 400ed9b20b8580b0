/*
 * Refresh hook on the repository browser tree that revalidates the owning tab's current step.
 */
package talvatra;

class WizardFinishListener implements Refreshable {
  final CheckOutWizardTab owner;

  WizardFinishListener(CheckOutWizardTab owner) {
    this.owner = owner;
  }

  public void refresh() {
    owner.validateCurrent();
  }
}
