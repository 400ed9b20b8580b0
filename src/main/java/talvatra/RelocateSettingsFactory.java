package talvatra;

/**
 * Creates the empty relocation history that a "RelocateSettings" entry is read into.
 */
final class RelocateSettingsFactory implements Factory {
    public Copyable create() {
        return new RelocationHistory();
    }
}
