/*
 * Toggle control for the checkout page: while changed is true it disables the page's controls and
 * the controller's buttons, and when it turns false it enables them again.
 */
package talvatra;

final class ModeSwitchListener extends ToggleControl {
    private final CheckoutWizardPage page;
    private final CheckoutController info;

    ModeSwitchListener(CheckoutWizardPage page, CheckoutController info, AppContext appContext) {
        super(appContext, true, new ModelValue(info));
        if (appContext == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        this.page = page;
        this.info = info;
    }

    @Override
    public void onToggle(boolean changed) {
        page.setUpdatesEnabled(!changed);
        info.getButtons().setEnabled(!changed);
    }
}
