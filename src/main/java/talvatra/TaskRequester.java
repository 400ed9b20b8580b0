package talvatra;

/**
 * An environment that follows the tasks its executor runs.
 */
public interface TaskRequester extends ExecutorFactory {
}
