package talvatra;

/**
 * Creates the log range settings, with their defaults, that a "LogStartSettings" entry is read into.
 */
final class LogStartSettingsFactory implements Factory {
    public Copyable create() {
        return new RangeSettings();
    }
}
