/*
 * Runs on the UI queue and calls RepositoryLayoutCheck.finishCheckout with the owner's URL as both
 * source and target, together with its revision.
 */
package talvatra;

class LayoutCheckRunnable implements Runnable {
    final RepositoryLayoutCheck owner;

    LayoutCheckRunnable(RepositoryLayoutCheck owner) {
        this.owner = owner;
    }

    public void run() {
        RepositoryLayoutCheck.finishCheckout(new RepositoryPair(owner.url, owner.url), owner.revision, owner.checkoutInfo);
    }
}
