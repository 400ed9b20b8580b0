package talvatra;

/**
 * The stored placement of the help viewer window, kept with the preferences.
 */
public final class HelpConfiguration extends SettingsBase {
    public HelpConfiguration() {
    }
}
