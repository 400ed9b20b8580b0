package talvatra;

/**
 * The Reader handed to settings that read through SettingsIO.
 */
public interface SettingsReader extends Reader {
}
