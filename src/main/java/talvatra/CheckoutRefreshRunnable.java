/*
 * Deferred task that shows the controller's checkoutTask page again with its buttons.
 */
package talvatra;

class CheckoutRefreshRunnable implements Runnable {
    final CheckoutController controller;

    CheckoutRefreshRunnable(final CheckoutController controller) {
        this.controller = controller;
    }

    public void run() {
        this.controller.showPageWithButtons(this.controller.checkoutTask);
    }
}
