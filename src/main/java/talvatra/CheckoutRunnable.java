/*
 * Runs the checkout command. It builds a CheckoutController from the environment's services, shows
 * it modally, and starts the checkout only if the dialog is confirmed.
 */
package talvatra;

import java.io.File;

class CheckoutRunnable implements Runnable {
    final SvnEnvironment context;
    final File directory;
    final CheckoutAction owner;

    CheckoutRunnable(final CheckoutAction owner, final SvnEnvironment context, final File directory) {
        this.owner = owner;
        this.context = context;
        this.directory = directory;
    }

    public void run() {
        // This entry point passes no initial connection profile and disables the project options.
        final CheckoutController a_controller = new CheckoutController(null, false,
                                                                 this.context.getProjectList(), this.directory,
                                                                 this.context.getAppContext(), this.context.getEditionCheck(),
                                                                 this.context.getCheckoutSettingsHolder(),
                                                                 this.context.getOperationContext(), this.context.getParentWindow());
        // A cancelled dialog ends here, so nothing is checked out.
        if (!a_controller.showModal()) {
            return;
        }
        a_controller.checkout(this.context);
    }
}
