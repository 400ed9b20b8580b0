/*
 * Gives access to the checkout preferences alongside the inherited recursion options.
 */
package talvatra;

public interface CheckoutSettingsHolder extends RecursionOptionsProvider {
    CheckoutSettings getCheckoutSettings();
}
