package talvatra;

/**
 * A view that follows changes of the settings it shows with.
 */
public interface SettingsListener {
    void onChanged();
}
