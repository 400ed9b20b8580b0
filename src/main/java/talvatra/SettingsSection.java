package talvatra;

/**
 * A part of the global preferences (settings.xml) that has its own page in the preferences
 * dialog.
 */
public interface SettingsSection {
}
