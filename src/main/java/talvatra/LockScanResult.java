package talvatra;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * One kind of status scan over the directory parts (T) of the working-copy model: it prepares
 * the targets, decides which files and directories take part, turns each directory into its
 * result and is told when the scan is done.
 */
public interface LockScanResult<T> {
    boolean acceptFile(File file, ModelPath path, PartHandle handle);

    /**
     * The path a scan target maps to; null when it maps to none.
     */
    ModelPath mapPath(ModelPath path);

    @NotNull
    ScanBatch prescan(ScanBatch request, T baseNode, ModelStore store, ScanVisitor visitor, ModelFlusher flusher,
                      ScanScheduler scheduler, ScanOptions options, PartHandle handle, boolean hasAttentionNodes,
                      boolean lockedEntries) throws LockException;

    ScanResult resolve(ScanRequest request);

    @NotNull
    ScanResult process(@NotNull T directory, List children, @NotNull PartHandle handle);

    boolean isRecursive(T directory);

    boolean isSkipped(T directory);

    boolean includeNode(T directory);

    void collectNode(T directory, Set changedNodes);

    void finish();
}
