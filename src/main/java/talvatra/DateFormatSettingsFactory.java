package talvatra;

/**
 * Creates the empty settings that a "DateFormatSettings" entry is read into.
 */
final class DateFormatSettingsFactory implements Factory {
    public Copyable create() {
        return new DateFormatSettings();
    }
}
