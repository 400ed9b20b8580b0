package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The stored display state of the transactions view.
 */
public final class DisplaySettings implements Copyable {
    private Object state;

    /**
     * Registers these settings and the display range, which the transaction settings keep beside
     * them.
     */
    public static Registry createRegistry() {
        RegistryBuilder registry = new RegistryBuilder();
        registry.register("DisplaySettings", DisplaySettings.class, DisplaySettings::new);
        registry.register("DisplayRange", DisplayRange.class, DisplayRange::new);
        return registry;
    }

    public DisplaySettings() {
    }

    /**
     * No entry of these settings is stored yet; the object is kept so its place in the settings
     * file exists.
     */
    public void writeTo(@NotNull SettingsWriter writer) {
    }

    public void readFrom(@NotNull Reader reader) {
    }

    /**
     * The view state the transactions view keeps while the project is open, such as the
     * transactions marked as read; it is not written to the settings file.
     */
    public Object getState() {
        return state;
    }

    public void setState(Object state) {
        this.state = state;
    }
}
