package talvatra;

/**
 * Creates the empty settings that a "CheckoutSettings" entry is read into.
 */
final class CheckoutSettingsFactory implements Factory {
    public Copyable create() {
        return new CheckoutSettings();
    }
}
