package talvatra;

/**
 * The providers repository browsers use, shared by all of them.
 */
final class ProviderRegistries {
    private static final ProviderRegistry CURRENT = new ProviderRegistry(new BrowserStub());

    private ProviderRegistries() {
    }

    public static ProviderRegistry current() {
        return CURRENT;
    }
}
