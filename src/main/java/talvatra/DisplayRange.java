package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The stored revision range the transactions view shows.
 */
public final class DisplayRange implements Copyable {

    public DisplayRange() {
    }

    /**
     * No entry of these settings is stored yet; the object is kept so its place in the settings
     * file exists.
     */
    public void writeTo(@NotNull SettingsWriter writer) {
    }

    public void readFrom(@NotNull Reader reader) {
    }
}
