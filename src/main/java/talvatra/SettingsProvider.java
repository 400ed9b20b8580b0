package talvatra;

/**
 * Supplies the application's settings source.
 */
public interface SettingsProvider {
    SettingsSource getSettingsSource();
}
