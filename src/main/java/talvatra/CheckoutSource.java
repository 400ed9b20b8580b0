package talvatra;

/**
 * Where a checkout runs, and how its completion is reported.
 */
interface CheckoutSource {
    /**
     * Runs the checkout in the background; the completion runs after a successful checkout.
     */
    void run(CheckoutOperation operation, ActionTitle title, Runnable completion);
}
