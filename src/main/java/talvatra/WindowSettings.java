package talvatra;

/**
 * The stored placement of one window or dialog, kept by DialogSettings for each of them.
 */
public final class WindowSettings extends SettingsBase {
    public WindowSettings() {
    }
}
