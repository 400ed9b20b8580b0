package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The stored filter state of a project window's directory tree.
 */
public final class FilterConfiguration implements Copyable {
    public FilterConfiguration() {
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
