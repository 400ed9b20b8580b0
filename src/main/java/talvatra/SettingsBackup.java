package talvatra;

/**
 * A backup of a settings object taken while a dialog edits the object itself: unless the edits
 * are kept, releasing the backup gives the object its state from before the dialog again.
 */
final class SettingsBackup {
    private final Copyable original;
    private final Registry registry;
    private XmlDocument backup;

    /**
     * The registry must know the type of every object reachable from the settings.
     */
    SettingsBackup(Copyable original, Registry registry) {
        this.original = original;
        this.registry = registry;
        this.backup = Serializer.write(original, null, registry);
    }

    /**
     * The settings object the dialog edits.
     */
    Copyable get() {
        return original;
    }

    /**
     * The edits made since the backup stay when it is released.
     */
    void keep() {
        backup = null;
    }

    /**
     * Ends the backup; edits that were not kept are undone.
     */
    void release() {
        if (backup != null) {
            Serializer.readInto(backup, original, registry);
            backup = null;
        }
    }
}
