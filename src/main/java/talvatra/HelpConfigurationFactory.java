package talvatra;

/**
 * Creates the empty settings that a "HelpConfiguration" entry is read into.
 */
final class HelpConfigurationFactory implements Factory {
    public Copyable create() {
        return new HelpConfiguration();
    }
}
