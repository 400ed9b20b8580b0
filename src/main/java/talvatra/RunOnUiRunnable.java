/*
 * Runnable that never calls its callback directly but posts it through Initializer.invokeLater.
 */
package talvatra;

class RunOnUiRunnable implements Runnable {
    final Runnable callback;
    final CheckoutOperation owner;

    RunOnUiRunnable(CheckoutOperation owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void run() {
        Initializer.invokeLater(callback);
    }
}
