package talvatra;

/**
 * The settings a log session was opened with.
 */
public interface SessionSource {
}
