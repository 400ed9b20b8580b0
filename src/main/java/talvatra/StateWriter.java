package talvatra;

/**
 * The SettingsWriter handed to Persistable state methods.
 */
public interface StateWriter extends SettingsWriter {
}
