package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The stored settings of the annotate command, kept per project and in the preferences.
 */
public final class AnnotateSettings implements Copyable {
    public AnnotateSettings() {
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
