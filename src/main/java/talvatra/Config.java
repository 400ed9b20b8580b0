package talvatra;

/**
 * Tuning values given as system properties.
 */
final class Config {
    private Config() {
    }

    public static int getInt(String name, Integer defaultValue) {
        return Integer.getInteger(name, defaultValue).intValue();
    }
}
