package talvatra;

/**
 * The log settings of the command server's views.
 */
public interface LogSettings extends SessionSource {
}
