/*
 * Scan operation over LogEntry3 directories whose only real work is in prescan. There, each target
 * of the batch is reported to the SubmoduleMap together with the scheduler, and the batch is
 * returned unchanged. Files are always accepted, and paths are remapped through the map's
 * submodule lookup. No directory is recursed into or skipped, and only nodes that ModelPartFilter
 * reports as roots are included. Resolve and process pass their data on, while collectNode and
 * finish do nothing.
 */
package talvatra;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

class CacheUpdatingTask implements LockScanResult<LogEntry3> {
    private final SubmoduleMap updater;

    public CacheUpdatingTask(SubmoduleMap updater) {
        this.updater = updater;
    }

    public boolean acceptFile(File baseNode, ModelPath lockEntry, PartHandle builderStack) {
        return true;
    }

    public ModelPath mapPath(ModelPath path) {
        return updater.findSubmodule(path);
    }

    @NotNull
    public ScanBatch prescan(ScanBatch nextScanRequest,
                             LogEntry3 baseNode,
                             ModelStore allNodes,
                             ScanVisitor waitingNodes,
                             ModelFlusher failedNodes,
                             ScanScheduler scheduler,
                             ScanOptions depthRule,
                             PartHandle builderStack,
                             boolean hasAttentionNodes,
                             boolean lockedEntries) {
        // Targets are reported in list order; an empty batch reports nothing and is still returned
        // as is.
        for (ScanTarget target : (List<ScanTarget>) nextScanRequest.getTargets()) {
            updater.notifyChange(target, scheduler);
        }

        return nextScanRequest;
    }

    public ScanResult resolve(ScanRequest nextScanRequest) {
        return nextScanRequest;
    }

    @NotNull
    public ScanResult process(@NotNull LogEntry3 dirNode, List childNodes, @NotNull PartHandle builderStack) {
        return ScanResultBuilder.build(dirNode, childNodes, builderStack);
    }

    public boolean isRecursive(LogEntry3 dirNode) {
        return false;
    }

    public boolean isSkipped(LogEntry3 dirNode) {
        return false;
    }

    public boolean includeNode(LogEntry3 logEntry) {
        return ModelPartFilter.isRootNode(logEntry);
    }

    public void collectNode(LogEntry3 dirStatus, Set changedNodes) {}

    public void finish() {}
}
