package talvatra;

/**
 * The settings that operations started from an environment run with: recursion, status cache
 * and log options.
 */
public interface OperationFactory extends UpdateContext, LogContext {
}
