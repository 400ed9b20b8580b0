/*
 * Background task for the license activation page that, besides its own enabling, copies each
 * enabled-state change onto the page and refreshes the page's controls.
 */
package talvatra;

class ActivationRequestTask extends BackgroundTask {
    final LicenseActivationPage owner;

    ActivationRequestTask(LicenseActivationPage owner, WizardDialog2 dialog, boolean enabled, AppContext appContext) {
        this.owner = owner;
        super(dialog, enabled, appContext);

    }

    @Override
    protected void setEnabledState(boolean enabled) {
        super.setEnabledState(enabled);
        owner.enabled = enabled;
        owner.updateEnabledState();
    }
}
