/*
 * Forwards status messages from a running operation to its progress handle. Fractional progress
 * values are accepted and discarded.
 */
package talvatra;

class ProgressCallback implements ProgressMonitor {
  final ProgressHandle handle;
  final OperationRunnable operation;

  ProgressCallback(final OperationRunnable operation,
      final ProgressHandle handle) {
    this.operation = operation;
    this.handle = handle;
  }

  public void setFraction(final double v) {
  }

  public void setStatus(final String message) {
    handle.setMessage(message);
  }
}
