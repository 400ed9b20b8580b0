package talvatra;

/**
 * TODO-DOC
 */
final class OperationControls implements ProgressMonitor {
}
