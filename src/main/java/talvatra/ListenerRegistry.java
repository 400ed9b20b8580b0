package talvatra;

/**
 * Registers the views that follow changes of the settings.
 */
public interface ListenerRegistry {
    void addListener(SettingsListener listener);

    void removeListener(SettingsListener listener);
}
