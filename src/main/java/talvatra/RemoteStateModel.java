/*
 * Applies remote status results, keyed by model path, to the nodes of one scanned model and writes
 * the rebuilt nodes into a ModelStore. prescan does most of the work. It removes each node's path
 * from pendingPaths and its entry from remoteStates as it assigns a state, so any entries left
 * over have no local node yet; those marked WILL_BE_ADDED then become placeholder directories and
 * files. resolve later recomputes a directory's property state from its refreshed children. The
 * two builder fields are shared scratch objects, so each use starts with copyFrom and ends with
 * build before the next node.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import com.miratra.svn.status.RemoteStatus;

class RemoteStateModel implements LockScanResult<LogEntry3> {
  private static final Logger log = LoggerFactory.getLogger("talvatra.remote-state.model");

  /**
   * Reused for every directory entry rebuilt in prescan and resolve; each use begins with
   * copyFrom.
   */
  private final ModelBuilder stateBuilder;
  private final EntryBuilder fileStateBuilder;
  /**
   * Maps ModelPath to RemoteStatusEntry; prescan removes each entry once its node is handled.
   */
  private final Map remoteStates;
  /**
   * Paths that still need a remote state; Set.remove returning true marks the first and only time
   * a path is assigned.
   */
  private final Set pendingPaths;
  private final SubmoduleMap submoduleMap;
  private final StateCache cache;

  public RemoteStateModel(Map remoteStates, Set pendingPaths, SubmoduleMap submoduleMap, StateCache cache) {
    this.cache = cache;
    this.stateBuilder = new ModelBuilder();
    this.fileStateBuilder = new EntryBuilder();
    this.remoteStates = remoteStates;
    this.pendingPaths = pendingPaths;
    this.submoduleMap = submoduleMap;
  }

  /**
   * Every file is accepted.
   */
  public boolean acceptFile(File file, ModelPath docRoot, PartHandle part) {
    return true;
  }

  /**
   * Returns the submodule root that contains the path, relative to the map's root, or null when
   * there is none.
   */
  public ModelPath mapPath(ModelPath realRelativePath) {
    return submoduleMap.findSubmodule(realRelativePath);
  }

  /**
   * Returns the batch of targets that must still be scanned: every input target, plus whole
   * removed subtrees and new targets for placeholder entries.
   */
  @NotNull
  public ScanBatch prescan(ScanBatch targets, LogEntry3 root, ModelStore modelStore, ScanVisitor scanVisitor, ModelFlusher modelFlusher, ScanScheduler scanPlan, ScanOptions options, PartHandle part, boolean shallow, boolean locks) {
    log.debug("Assigning remote states.");

    ScanBatch result = new ScanBatch();

    for (ScanTarget target : (List<ScanTarget>) targets.getTargets()) {
      Set added = new HashSet();
      Set removed = new HashSet();
      ScanTarget rootTarget = ScanTarget.withRoot(target, root.getPath());
      // collect fills two sets; both are merged below because every reported node is handled the
      // same way.
      scanVisitor.collect(rootTarget, added, removed, ScanMode.REPORT);
      Set nodes = new HashSet();
      nodes.addAll(added);
      nodes.addAll(removed);
      for (RepositoryContext2 context : (Set<RepositoryContext2>) nodes) {
        ModelPath path = context.getPath();
        // Each collected node must lie inside the target, checked against the node's own kind.
        Assert.isTrue(ScanTarget.covers(rootTarget, path, context.isFile()));
        // A node whose path is still pending gets its remote state now; otherwise it is stored
        // unchanged, unless it is a REMOTE placeholder.
        if (pendingPaths.remove(path)) {
          // The map entry is consumed here; a missing entry resolves to UNCHANGED.
          RemoteStatus entry = resolveState((RemoteStatusEntry) remoteStates.remove(path), context);
          // The node is rebuilt only when its resolved state differs from the one it already
          // carries.
          if (context.getRemoteStatus() != entry) {
            if (context instanceof LogEntry3) {
              LogEntry3 addEntry2 = (LogEntry3) context;
              stateBuilder.copyFrom(addEntry2);
              if (entry != RemoteStatus.UNCHANGED) {
                log.debug("Assigning " + entry + " state to " + addEntry2.getLocation());
              }
              stateBuilder.setRemoteStatus(entry);
              // A directory with no local state exists only remotely, so it is flagged REMOTE at
              // infinite depth; the not-pending branch below drops such nodes when they are seen
              // again.
              if (!stateBuilder.hasLocalState()) {
                log.debug("Assigning REMOTE state to " + addEntry2.getLocation());
                stateBuilder.setStatus(NodeFlags.REMOTE, true, DepthSetting.INFINITY);
              }
              // Working-copy roots and externals are stored together with their working copy, and
              // other directories with null.
              boolean endOfModel = addEntry2.isWorkingCopyRoot() || addEntry2.isExternal();
              modelStore.addPart(stateBuilder.build(), endOfModel ? addEntry2.getWorkingCopy() : null);
              // REMOVED spreads to the whole subtree, which is then queued for a full rescan.
              if (entry == RemoteStatus.REMOVED) {
                log.debug("Assigning REMOVED state to " + addEntry2.getLocation());
                markRemovedSubtree(path, target.getPath(), RemoteStatus.REMOVED, modelStore, scanVisitor, fileStateBuilder, stateBuilder, result);
              }
            } else {
              ModelNode fileNode = (ModelNode) context;
              fileStateBuilder.copyFrom(fileNode);
              if (entry != RemoteStatus.UNCHANGED) {
                log.debug("Assigning " + entry + " state to " + fileNode.getLocation());
                // A file external pinned at its external revision keeps UNCHANGED; for example,
                // external revision 42 with a node revision of 42 gives UNCHANGED even though a
                // change was reported.
                Long externalRevision = fileNode.getExternalRevision();
                if (externalRevision != null && CompareUtil.equalsNullSafe(externalRevision, fileNode.getRevision())) {
                  log.debug("Non-HEAD file external " + fileNode.getLocation() + " is at external revision and hence won't be considered as changed.");
                  entry = RemoteStatus.UNCHANGED;
                }
              }
              fileStateBuilder.setRemoteStatus(entry);
              if (!fileStateBuilder.hasLocalState()) {
                log.debug("Assigning REMOTE state to " + fileNode.getLocation());
                // A file with no local state is marked as REMOTE.
                fileStateBuilder.setState(ConflictState.REMOTE, null, null);
              }
              modelStore.addNode(fileStateBuilder.build());
            }
          } else {
            // The state did not change, so the node is stored as it is.
            if (context instanceof LogEntry3) {
              LogEntry3 node = (LogEntry3) context;
              boolean endOfModel = node.isWorkingCopyRoot() || node.isExternal();
              modelStore.addPart(node, endOfModel ? node.getWorkingCopy() : null);
            } else {
              modelStore.addNode((ModelNode) context);
            }
          }
        } else {
          if (context instanceof LogEntry3) {
            LogEntry3 node = (LogEntry3) context;
            // Nodes flagged REMOTE are not stored again, so remote-only placeholders are dropped
            // once they are no longer pending.
            if (node.getFlags() != NodeFlags.REMOTE) {
              boolean endOfModel = node.isWorkingCopyRoot() || node.isExternal();
              modelStore.addPart(node, endOfModel ? node.getWorkingCopy() : null);
            }
          } else {
            ModelNode thisModelPath2 = (ModelNode) context;
            if (thisModelPath2.getState() != ConflictState.REMOTE) {
              modelStore.addNode(thisModelPath2);
            }
          }
        }
      }
      // The target is added before the WILL_BE_ADDED pass so that result.covers below already
      // includes it.
      result.add(target);

      // Sorting parents first means a directory's placeholder is made before its children's; the
      // recursion in ensureSubmoduleState would also build any missing parents.
      List entries = new ArrayList(remoteStates.keySet());
      Collections.sort(entries, TreeOrder.PARENTS_FIRST);
      for (ModelPath entryPath : (List<ModelPath>) entries) {
        RemoteStatusEntry stateEntry = (RemoteStatusEntry) remoteStates.get(entryPath);
        // Only WILL_BE_ADDED entries create nodes; other leftover entries are skipped.
        if (stateEntry.getState() == RemoteStatus.WILL_BE_ADDED) {
          // The path is made relative to the part root, because the result batch and its new
          // targets use that form.
          ModelPath dirPath = (ModelPath) Assert.notNull(entryPath.relativeTo(part.getRootPath()));
          boolean isFile = !stateEntry.isDirectory();

          // Placeholders are made only for paths covered by this batch.
          if (result.covers(dirPath, isFile)) {
            dirPath = (ModelPath) Assert.notNull(dirPath);
            log.debug("Assigning WILL_BE_ADDED state to " + entryPath);
            if (isFile) {
              ModelNode fileEntry = ensureFileState(root, entryPath, modelStore, rootTarget, result, part);
              if (fileEntry != null) {
                modelStore.addNode(fileEntry);
                // A new file needs only its own path scanned (EMPTY), while a new directory needs
                // its immediate children scanned (IMMEDIATES).
                result.add(new ScanTarget(dirPath, DepthSetting.EMPTY));
              }
            } else {
              LogEntry3 dirEntry = ensureSubmoduleState(root, entryPath, modelStore, rootTarget, result, part);
              if (dirEntry != null) {
                // The created or found directory must have the same part-relative path as the
                // entry.
                Assert.isTrue(dirPath.equals(dirEntry.getPath().relativeTo(part.getRootPath())));

                modelStore.addPart(dirEntry, null);
                result.add(new ScanTarget(dirPath, DepthSetting.IMMEDIATES));
              }
            }
          }
        }
      }
    }

    return result;
  }

  /**
   * Merges a remote entry with the local node. A null entry gives UNCHANGED, and UNCHANGED and
   * REMOVED pass through. Any other state is kept only when the local node is not added, replaced,
   * missing or removed and the node kinds agree; otherwise it becomes CONFLICTED.
   */
  private static RemoteStatus resolveState(RemoteStatusEntry status, RepositoryContext2 entry) {
    if (status == null) {
      return RemoteStatus.UNCHANGED;
    }

    RemoteStatus state = status.getState();

    if (state == RemoteStatus.UNCHANGED || state == RemoteStatus.REMOVED) {
      return state;
    }

    // The initial value is always replaced by one of the two branches below.
    boolean flag = true;

    if (entry instanceof LogEntry3) {
      NodeFlags flags = ((LogEntry3) entry).getFlags();

      flag = flags == NodeFlags.ADDED || flags == NodeFlags.REPLACED || flags == NodeFlags.MISSING || flags == NodeFlags.REMOVED;
    } else {
      ConflictState flags = ((ModelNode) entry).getState();

      flag = flags == ConflictState.ADDED || flags == ConflictState.REPLACED || flags == ConflictState.MISSING || flags == ConflictState.REMOVED;
    }

    // the local node kind matches the remote one
    if (!flag && entry.isFile() != status.isDirectory()) {
      return state;
    }

    // For example, a locally ADDED directory, or a local file whose remote entry is a directory,
    // ends up here.
    return RemoteStatus.CONFLICTED;
  }

  /**
   * Rebuilds the request's directory. Unmodified children with no remote change are dropped, and
   * the directory's property state is set from its own remote change and whether any remaining
   * child changed.
   */
  public ScanResult resolve(ScanRequest options) {
    stateBuilder.copyFrom((LogEntry3) options.getDirectory());

    // On a forced refresh, the directory's previous remote status is cleared.
    if (stateBuilder.getRemoteStatus() != null && options.isForced()) {
      stateBuilder.setRemoteStatus((RemoteStatus) null);
    }

    // This is a copy, so entries can be removed without changing the request's lists.
    List files = new ArrayList(options.getOtherFiles());

    for (Iterator it = options.getRefreshedDirectories().iterator(); it.hasNext();) {
      LogEntry3 entry = (LogEntry3) it.next();
      if (isUnversionedPending(entry)) {
        files.remove(entry);
      }
    }

    for (Iterator it = options.getOtherFiles().iterator(); it.hasNext();) {
      LogEntry3 entry = (LogEntry3) it.next();
      if (isUnversionedPending(entry)) {
        files.remove(entry);
      }
    }

    List fileEntries = options.getRefreshedFiles();
    List nodes = new ArrayList();

    // Refreshed files have their remote status cleared. Because the status is then null,
    // isUnversionedPending keeps such a file only if it is modified.
    for (Iterator it = options.getFiles().iterator(); it.hasNext();) {
      ModelNode file = (ModelNode) it.next();
      if (fileEntries.contains(file)) {
        if (file.getRemoteStatus() != null) {
          fileStateBuilder.copyFrom(file);
          fileStateBuilder.setRemoteStatus((RemoteStatus) null);
          file = fileStateBuilder.build();
        }
        if (isUnversionedPending(file)) {
          continue;
        }
      }
      nodes.add(file);
    }
    boolean modelChanged = false;

    // modelChanged becomes true if any kept file has a changed remote status, or if any remaining
    // subdirectory's property state is not UNCHANGED.
    for (Iterator it = nodes.iterator(); it.hasNext();) {
      ModelNode modelNode = (ModelNode) it.next();
      modelChanged |= RemoteStatus.isChanged(modelNode.getRemoteStatus());
    }
    for (Iterator it2 = files.iterator(); it2.hasNext();) {
      LogEntry3 modelNode = (LogEntry3) it2.next();
      modelChanged |= modelNode.getPropertyState() != PropertyState.UNCHANGED;
    }

    PropertyState state = PropertyState.of(RemoteStatus.isChanged(stateBuilder.getRemoteStatus()), modelChanged);
    // The state is set only when it differs from the current one.
    if (state != stateBuilder.getPropertyState()) {
      stateBuilder.setPropertyState(state);
    }

    return new ScanResult(stateBuilder.build(), nodes, files);
  }

  @NotNull
  public ScanResult process(@NotNull LogEntry3 root, List entries, @NotNull PartHandle part) {
    return ScanResultBuilder.build(root, entries, part);
  }

  /**
   * Gives every node in the infinite-depth subtree of the path the given state, skipping nodes
   * that already have it, and queues the target path at infinite depth for rescanning.
   */
  private static void markRemovedSubtree(ModelPath thisModelPath, ModelPath docRoot, RemoteStatus state, ModelStore modelStore, ScanVisitor scanVisitor, EntryBuilder fileEntryBuilder, ModelBuilder modelBuilder, ScanBatch result) {
    Set files = new HashSet();
    Set props = new HashSet();
    scanVisitor.collect(new ScanTarget(thisModelPath, DepthSetting.INFINITY), files, props, ScanMode.REPORT);

    for (Iterator it = files.iterator(); it.hasNext();) {
      ModelNode fileNode = (ModelNode) it.next();
      if (fileNode.getRemoteStatus() == state) {
        continue;
      }
      fileEntryBuilder.copyFrom(fileNode);
      fileEntryBuilder.setRemoteStatus(state);
      modelStore.addNode(fileEntryBuilder.build());
    }

    for (Iterator it = props.iterator(); it.hasNext();) {
      LogEntry3 propNode = (LogEntry3) it.next();
      if (propNode.getRemoteStatus() == state) {
        continue;
      }
      modelBuilder.copyFrom(propNode);
      modelBuilder.setRemoteStatus(state);
      LogEntry3 copy = modelBuilder.build();
      // Only externals are stored with their working copy here.
      modelStore.addPart(copy, copy.isExternal() ? copy.getWorkingCopy() : null);
    }
    result.add(docRoot, DepthSetting.INFINITY);
  }

  /**
   * Returns the directory entry at the path, first making sure every ancestor down from the
   * model's path exists; the recursion stops when the path equals the model's path. It returns
   * null if an existing ancestor does not accept children or belongs to a different working copy.
   * A missing directory becomes a REMOTE placeholder marked WILL_BE_ADDED.
   */
  private static LogEntry3 ensureSubmoduleState(LogEntry3 model, ModelPath thisModelPath, ModelStore modelStore, ScanTarget targets, ScanBatch result, PartHandle part) {
    if (thisModelPath.equals(model.getPath())) {
      return model;
    }

    ModelPath parentPath = thisModelPath.getParent();

    LogEntry3 parent = ensureSubmoduleState(model, parentPath, modelStore, targets, result, part);

    if (parent == null) {
      return null;
    }

    LogEntry3 existing = (LogEntry3) modelStore.findPart(thisModelPath, false);
    if (existing != null) {
      if (!existing.acceptsChildren()) {
        return null;
      }

      // An existing entry from another working copy, such as an external, is not used as a parent.
      return existing.getWorkingCopy() == model.getWorkingCopy() ? existing : null;
    }

    LogEntry3 repositoryEntry = findStateOrFail(parent.getPath(), modelStore);
    // The URL is built from the nearest ancestor that has one: with ancestor a at URL u, the path
    // a/b/c gets u plus b/c.
    RepositoryUrl url = repositoryEntry.getUrl().append(thisModelPath.relativeTo(repositoryEntry.getPath()));

    LocalTreeModel tree = (LocalTreeModel) part.getTree();

    ModelBuilder builder = new ModelBuilder();
    builder.create(thisModelPath, EntryPath.of(tree.getRootEntryPath(), thisModelPath), parent.getWorkingCopy());
    builder.setStatus(NodeFlags.REMOTE, true, null);
    builder.setRemoteStatus(RemoteStatus.WILL_BE_ADDED);
    builder.setLocation(url, null, false);

    // A placeholder outside the scanned targets gets its own infinite-depth target, relative to
    // the part root.
    if (!ScanTarget.covers(targets, thisModelPath, false)) {
      ScanTarget added = new ScanTarget(thisModelPath.relativeTo(part.getRootPath()), DepthSetting.INFINITY);
      result.add(added);
    }

    LogEntry3 created = builder.build();
    modelStore.addPart(created, null);
    return created;
  }

  /**
   * Returns the existing file node or creates a REMOTE placeholder marked WILL_BE_ADDED. It
   * returns null when the parent directory cannot be ensured or does not accept children.
   */
  private static ModelNode ensureFileState(LogEntry3 model, ModelPath file, ModelStore modelStore, ScanTarget targets, ScanBatch result, PartHandle part) {
    ModelPath dirPath = file.getParent();

    LogEntry3 dir = ensureSubmoduleState(model, dirPath, modelStore, targets, result, part);

    if (dir != null && dir.acceptsChildren()) {
      ModelNode existing = (ModelNode) modelStore.findNode(file, false);
      if (existing != null) {
        return existing;
      }

      EntryBuilder fileBuilder = new EntryBuilder();
      fileBuilder.create(EntryPath.of(model.getWorkingCopy().getRootEntryPath(), file), dir.getWorkingCopy(), dir);
      fileBuilder.setState(ConflictState.REMOTE, null, null);
      fileBuilder.setRemoteStatus(RemoteStatus.WILL_BE_ADDED);
      ModelNode created = fileBuilder.build();
      modelStore.addNode(created);
      return created;
    }

    return null;
  }

  /**
   * Only submodule roots are treated as recursive.
   */
  public boolean isRecursive(LogEntry3 entry) {
    return SubmoduleMap.isSubmoduleRoot(entry);
  }

  public boolean isSkipped(LogEntry3 entry) {
    return false;
  }

  public boolean includeNode(LogEntry3 entry) {
    return ModelPartFilter.isRefreshable(entry);
  }

  /**
   * Only the cache entry for the directory's file is invalidated; the set argument is not read.
   */
  public void collectNode(LogEntry3 docRoot, Set thisModelPath) {
    cache.invalidate(docRoot.getFile());
  }

  public void finish() {
  }

  /**
   * Walks up through the parents until it finds a stored directory entry that has a URL.
   */
  @NotNull
  private static LogEntry3 findStateOrFail(ModelPath thisModelPath, ModelStore modelStore) {
    LogEntry3 existing = (LogEntry3) modelStore.findPart(thisModelPath, false);
    if (existing.getUrl() != null) {
      return existing;
    }
    LogEntry3 found = findStateOrFail(thisModelPath.getParent(), modelStore);
    return found;
  }

  /**
   * True for an unmodified node whose remote status is null or UNCHANGED, meaning there is nothing
   * to report.
   */
  private static boolean isUnversionedPending(RepositoryContext2 entry) {
    if (entry.isModified()) {
      return false;
    }

    RemoteStatus status = entry.getRemoteStatus();
    return status == null || status == RemoteStatus.UNCHANGED;
  }
}
