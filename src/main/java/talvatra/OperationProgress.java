package talvatra;

/**
 * The progress of the operation that options are created for; null when there is none.
 */
public interface OperationProgress extends ProgressMonitor {
}
