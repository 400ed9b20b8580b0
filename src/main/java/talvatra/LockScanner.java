package talvatra;

import java.util.List;

/**
 * Creates the scan operation for one working copy of a model.
 */
public interface LockScanner {
    /**
     * The operation for the working copy whose top directory is at root; the targets are paths
     * below the model root.
     */
    LockScanResult createOperation(ModelPath root, ModelQuery tree, List targets, ProgressReporter progress) throws LockException;
}
