package talvatra;

/**
 * Creates the empty log options that a "LogSettings" entry is read into.
 */
final class LogSettingsFactory implements Factory {
    public Copyable create() {
        return new LogOptions();
    }
}
