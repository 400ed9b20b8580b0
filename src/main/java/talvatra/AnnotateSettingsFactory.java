package talvatra;

/**
 * Creates the empty settings that a "AnnotateSettings" entry is read into.
 */
final class AnnotateSettingsFactory implements Factory {
    public Copyable create() {
        return new AnnotateSettings();
    }
}
