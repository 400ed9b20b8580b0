package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The stored settings of the change report, kept with the action settings of the preferences.
 */
public final class ChangeReportSettings implements Copyable {
    public ChangeReportSettings() {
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
