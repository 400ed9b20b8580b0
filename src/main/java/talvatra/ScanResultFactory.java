/*
 * Applies repository locks, keyed by node path, to model nodes during a prescan of the scan
 * targets. For each target whose part is in the store, the visitor collects the modified nodes and
 * parts. Parts are stored first. Each node is then either stored unchanged or rebuilt through
 * StatusModelBuilder.collectEntry with its lock state recomputed. The other callbacks accept every
 * file, skip no part, map paths through the submodule map and build results with
 * ScanResultBuilder.
 */
package talvatra;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNLock;

/**
 * Applies the repository locks found for a scan to the scanned model entries.
 */
class ScanResultFactory implements LockScanResult<LogEntry3> {

  private final SubmoduleMap resolver;
  private final Map locks;

  /**
   * One builder is reused for every rebuilt node, so each build must finish before the next
   * collectEntry refills it.
   */
  private final EntryBuilder entryBuilder;

  /**
   * Nothing changes unless the builder already holds lock info. The file state is then mapped from
   * its token and the repository lock, which may be null for a node that only had a lock state.
   */
  private static void applyLock(EntryBuilder entry, SVNLock lock) {
    LockInfo2 lockInfo = entry.getLockInfo();
    if (lockInfo == null) {
      return;
    }
    entry.setFileState(EntryStateMapper.map(lockInfo.getToken(), lock, true));
  }

  public ScanResultFactory(SubmoduleMap resolver, Map locks) {
    this.resolver = resolver;
    this.locks = locks;
    entryBuilder = new EntryBuilder();
  }

  public boolean acceptFile(File file, ModelPath externalModelPath, PartHandle thisModelPart) {
    return true;
  }

  public ModelPath mapPath(ModelPath modelPath) {
    return resolver.findSubmodule(modelPath);
  }

  @NotNull
  public ScanBatch prescan(ScanBatch scanState, LogEntry3 mainEntry, ModelStore store, ScanVisitor visitor,
                            ModelFlusher flusher, ScanScheduler scanScheduler,
                            ScanOptions options, PartHandle modelPart, boolean incremental, boolean progress) {

    ScanBatch scanned = new ScanBatch();

    Iterator iterator = scanState.getTargets().iterator();
    while (iterator.hasNext()) {
      ScanTarget scanTarget = (ScanTarget)iterator.next();

      LogEntry3 parentEntry = (LogEntry3)store.findPart(scanTarget.getPath(), true);
      // Targets without a stored part are left out of the returned batch, so the batch lists only
      // targets that were processed.
      if (parentEntry == null)
        // The target's part is not in the store, skipping
        continue;

      Set modifiedNodes = new HashSet();
      Set modifiedParts = new HashSet();
      // The target is re-rooted at the main entry's path before collecting, in report mode.
      visitor.collect(ScanTarget.withRoot(scanTarget, mainEntry.getPath()), modifiedNodes, modifiedParts,
                      ScanMode.REPORT);

      Iterator i = modifiedParts.iterator();
      while (i.hasNext()) {
        LogEntry3 parent = (LogEntry3)i.next();
        // External and root parts are stored with their own working copy handle; all other parts
        // pass null.
        boolean overrideModelPart = parent.isExternal() || parent.isRoot();
        store.addPart(parent, overrideModelPart ? parent.getWorkingCopy() : null);
      }

      i = modifiedNodes.iterator();
      while (i.hasNext()) {
        ModelNode node = (ModelNode)i.next();
        // Locks are looked up by node path, so the map must be keyed by the same path type.
        SVNLock lock = (SVNLock)locks.get(node.getPath());
        FileState fileState = node.getFileState();

        // Nodes without lock and without lock state are added unchanged:
        if (lock == null && (fileState == null || fileState == FileState.NONE)) {
          store.addNode(node);
        } else {
          // The node is reloaded into the shared builder from the store. An empty set is passed
          // because cleared conflicts are not tracked here.
          StatusModelBuilder.collectEntry(node.getEntryPath(), new HashSet(), store, entryBuilder);
          applyLock(entryBuilder, lock);

          store.addNode(entryBuilder.build());
        }
      }

      scanned.add(scanTarget);
    }

    return scanned;
  }

  public ScanResult resolve(ScanRequest scan) {
    return scan;
  }

  @NotNull
  public ScanResult process(@NotNull LogEntry3 entry, List informations, @NotNull PartHandle modelPart) {
    ScanResult result = ScanResultBuilder.build(entry, informations, modelPart);
    return result;
  }

  public boolean isRecursive(LogEntry3 part) {
    return SubmoduleMap.isSubmoduleRoot(part);
  }

  public boolean isSkipped(LogEntry3 part) {
    return false;
  }

  public boolean includeNode(LogEntry3 part) {
    return ModelPartFilter.matches(part);
  }

  public void collectNode(LogEntry3 part, Set paths) {
  }

  public void finish() {
  }

}
