package talvatra;

/**
 * The state of the operations a view starts: the factory that creates their sessions.
 */
public interface TaskHandle {
}
