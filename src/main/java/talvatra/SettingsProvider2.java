package talvatra;

/**
 * Gives a local model the current view settings of its project.
 */
public interface SettingsProvider2 {
    StatusSettings getSettings();
}
