package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The stored state of a project window's file table.
 */
public final class FileTableSettings implements Copyable {
    public FileTableSettings() {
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
