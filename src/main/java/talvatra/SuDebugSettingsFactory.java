package talvatra;

/**
 * Creates the default debug settings that a "SuDebugSettings" entry is read into.
 */
final class SuDebugSettingsFactory implements Factory {
    public Copyable create() {
        return new SuDebugSettings();
    }
}
