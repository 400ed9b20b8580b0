/*
 * Turns a Subversion status report into model parts and nodes in a model store. Each directory
 * status first flushes the file statuses buffered for the previous directory, then builds and
 * stores that directory's part, choosing a new model part for externals or the nearest registered
 * ancestor's otherwise. Outside deluge mode, file statuses are buffered per directory; in deluge
 * mode they are written at once. complete must be called after the report so the last directory's
 * files reach the store. Externals schedule further scans, and auxiliary statuses are appended to
 * their parent part's entries.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.internal.wc.SVNConflictVersion;
import org.tmatesoft.svn.core.internal.wc.SVNTreeConflictUtil;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNTreeConflictDescription;

import com.miratra.svn.status.AuxiliaryStatus;
import com.miratra.svn.status.ConflictInfo;
import com.miratra.svn.status.DirectoryStatus;
import com.miratra.svn.status.EntryStatus;
import com.miratra.svn.status.FileStatus;
import com.miratra.svn.status.PropertyChanges;
import com.miratra.svn.status.StatusType;
import com.miratra.svn.status.StatusUtil;
import com.miratra.svn.status.StatusVisitor;

/**
 * Translates reported Subversion statuses into model entries and hands them to the model store.
 * <p/>
 * File statuses of a directory are buffered and flushed when the next directory is reported
 * or the report is complete.
 */
final class StatusModelBuilder extends StatusVisitor {

  private static final Logger LOG = LoggerFactory.getLogger("talvatra.model.local");

  private final EntryPath rootPath;

  private final ExternalsIndex externals;

  private final ModelStore modelStore;

  private final ModelFlusher modelFlusher;

  private final ScanScheduler scanScheduler;

  private final AdminContext statusContext;

  /**
   * Receives the paths whose conflict state was cleared while their file entries were rebuilt.
   */
  private final Set pendingPaths;

  private final CancelMonitor reportContext;

  private final ItemList propertyHandlers;

  private final StatusOptions statusOptions;

  private final Set deletedPaths;
  /**
   * Every reported directory and file path is added here, in a set supplied by the caller.
   */
  private final Set reportedPaths;

  /**
   * Obstructed paths seen once; a later obstructed report of the same path is skipped.
   */
  private final Set obstructedPaths;

  /**
   * Directories already visited; a repeat visit turns on propagation in applyStatus.
   */
  private final Set visitedPaths;

  /**
   * Reused builders: each callback refills them through copyFrom, init or create before building.
   */
  private final ModelBuilder modelBuilder;

  private final EntryBuilder entryBuilder;

  /**
   * Maps model paths to parts, seeded with the root part. findModelPart also caches resolved
   * descendants here, so several keys can share one part.
   */
  private final Map modelParts;

  private final PartHandle rootModelPart;

  /**
   * Set once any reported directory is modified and never reset.
   */
  private boolean changed;

  /** Most recently reported directory. */
  private EntryPath currentPath;

  /**
   * File statuses of the current directory, flushed when the next directory is reported.
   */
  private Map pendingFiles;

  public static void applyDefaultStatus(ModelBuilder builder, DirectoryStatus status) {
    // No propagation and a store with no parts: the parent lookup yields null, so the entry is
    // always marked dirty.
    applyStatus(builder, status, true, false, new StatusOptions(true, true, false), new NullModelStore());
  }

  /**
   * Writes a directory status into the builder. With propagate set, an unversioned or ignored old
   * state becomes IGNORED, and a deleted old or new state becomes DELETED, each with only a few
   * fields set. Example: old UNVERSIONED, new ADDED and propagate true give IGNORED with the
   * reported location and base revision, then return. In deluge mode a NONE status keeps the old
   * flags, and a missing location keeps the old location.
   */
  public static void applyStatus(ModelBuilder builder, DirectoryStatus status, boolean forced,
                                 boolean propagate, StatusOptions options, ModelStore store) {
    boolean deluge = options.isDeluge();
    boolean flat = options.isFlat();

    NodeFlags oldFlags = builder.getFlags();
    ModelPath path = builder.getPath();
    LogEntry3 parentEntry = path.isRoot() ? null : (LogEntry3)store.findPart(path.getParent(), false);

    NodeFlags me = NodeFlags.from(status);
    if (deluge && me == NodeFlags.NONE) {
      me = oldFlags;
    }

    if (propagate && (oldFlags == NodeFlags.UNVERSIONED || oldFlags == NodeFlags.IGNORED) && me != NodeFlags.UNVERSIONED) {
      builder.setStatus(NodeFlags.IGNORED, true, null);
      builder.setLocation(status.getLocation(), null, status.isRoot());
      builder.setBaseRevision(status.getBaseRevision());
      return;
    }
    if (propagate && (oldFlags == NodeFlags.DELETED || me == NodeFlags.DELETED)) {
      builder.setStatus(NodeFlags.DELETED, true, null);
      builder.setBaseRevision(status.getBaseRevision());
      return;
    }

    // Dirty for setStatus when forced, already dirty, or when the status adds or deletes.
    boolean dirty = forced || builder.isDirty() ||
                    me == NodeFlags.ADDED || me == NodeFlags.DELETED;

    RepositoryUrl reposLocation = status.getLocation();

    // Without a repository location, a propagated status only re-applies the current flags and
    // depth.
    if (reposLocation == null && propagate) {
      builder.setStatus(builder.getFlags(), dirty, builder.getDepth());
      return;
    }

    // A root if the status says so, or if propagating and the builder is already a working copy
    // root.
    boolean isRoot = (propagate && builder.isWorkingCopyRoot()) | status.isRoot();

    boolean isWiped = StatusUtil.isExternal(status);
    // For externals the revision comes from the status, with -1 mapped to null; otherwise the
    // builder's current revision is kept.
    Long revision = isWiped ? getRevisionOrNull(status) : builder.getRevision();

    builder.setLocation(reposLocation == null && deluge ? builder.getLocation() : reposLocation, revision, isRoot);

    // In flat mode an external only sets its status when not yet versioned, and it skips all
    // remaining fields.
    if (flat && isWiped) {
      if (oldFlags == null || !oldFlags.isVersioned()) {
        builder.setStatus(me, dirty, status.getDepth());
      }
      return;
    }

    builder.setStatus(me, dirty, status.getDepth());

    builder.setTreeConflict(convertConflict(status.getConflicts()));
    Long lastRevision = getRevisionOrNull(status);
    // In deluge mode a missing status revision does not clear the root's stored revision.
    if (!options.isDeluge() || !path.isRoot() || lastRevision != null) {
      builder.setRevisionValue(lastRevision);
    }
    // Dirty when there is no stored parent part or its revision value differs. Example: parent at
    // 10 and this directory at 12 is dirty; both at 10 is clean.
    builder.setDirty(parentEntry == null ? true : !CompareUtil.equalsNullSafe(builder.getRevisionValue(), parentEntry.getRevisionValue()));
    // The value -1 stands for an unknown size, update revision or date, and each becomes null.
    builder.setSize(status.getSize() != -1 ? new Long(status.getSize()) : null);

    builder.setUpdate(status.getUpdate(), status.getUpdateRevision() != -1 ? new Long(status.getUpdateRevision()) : null);

    builder.setBaseRevision(status.getBaseRevision());
    builder.setModified(status.isModified());
    builder.setDate(status.getDate() != -1 ? new Date(status.getDate()) : null);
    builder.setLock(status.getLockState());
    builder.setSwitched(status.isSwitched());
    builder.setWorkingCopyLocked(status.isWorkingCopyLocked());
    builder.setLockOwner(status.getLock() != null ? status.getLock().getOwner() : null);
    DepthSetting treeConflictDepth = status.getDepth();
    // Lock info with the status depth is created only when both a revision and a depth are known.
    builder.setLockInfo(lastRevision != null && treeConflictDepth != null ? new LockInfo2(null, treeConflictDepth) : null);
  }

  /**
   * Prepares the entry builder for the given path, starting from the stored node if there is one.
   *
   * <p>Paths whose conflict state got cleared are added to the given set.
   */
  public static void collectEntry(EntryPath path, Set set, ModelStore store,
                                  EntryBuilder recycler) {
    // The parent part must be in the store; it is asserted non-null.
    LogEntry3 entry = (LogEntry3)Assert.notNull(store.findPart(path.getParent().getModelPath(), false));

    ModelNode node = (ModelNode)store.findNode(path.getModelPath(), false);
    if (node != null) {
      recycler.copyFrom(node);
    } else {
      recycler.create(path, entry.getWorkingCopy(), entry);
    }

    ConflictState oldState = node != null ? node.getState() : null;
    ConflictState state = recycler.getState();
    // Only a change from a non-empty stored conflict state to an empty one is recorded; a null set
    // disables recording.
    if (set != null && oldState != null && !oldState.isEmpty() && state.isEmpty()) {
      set.add(recycler.getPath());
    }
  }

  public StatusModelBuilder(EntryPath rootPath, ExternalsIndex externals,
                            ModelStore store, ModelFlusher modelFlusher, ScanScheduler scheduler,
                            PartHandle rootModelPart,
                            CancelMonitor reportContext, ItemList itemList,
                            StatusOptions statusOptions, Set pendingPaths, @NotNull Set allKnownPaths, @NotNull Set visitedPaths,
                            @NotNull AdminContext reporter, @NotNull Set deletedPaths) {
    this.rootPath = rootPath;
    this.externals = externals;
    this.modelStore = store;
    this.modelFlusher = modelFlusher;
    this.scanScheduler = scheduler;
    this.statusContext = reporter;

    this.pendingPaths = pendingPaths;
    this.reportedPaths = allKnownPaths;
    this.reportContext = reportContext;
    this.propertyHandlers = itemList;
    this.statusOptions = statusOptions;
    this.deletedPaths = deletedPaths;

    obstructedPaths = new HashSet();
    this.visitedPaths = visitedPaths;

    modelBuilder = new ModelBuilder();
    entryBuilder = new EntryBuilder();

    this.rootModelPart = rootModelPart;
    this.modelParts = new HashMap();
    // Registering the root part under its root path lets findModelPart resolve every directory
    // beneath it.
    modelParts.put(rootModelPart.getRootPath(), rootModelPart);
  }

  @SneakyThrows
  public void onDirectoryStatus(DirectoryStatus dirProps) {
    logStatus(dirProps);

    // Flush the buffered file entries of the previously reported directory first:
    flushPendingFiles(modelStore);

    ModelPath modelPath = dirProps.getPath();
    EntryPath path = EntryPath.of(rootPath, modelPath);
    reportedPaths.add(path);

    // A new buffer starts for this directory; onFileStatus asserts that buffered files belong to
    // currentPath.
    currentPath = path;
    pendingFiles = new HashMap();

    CancellationChecker.checkCancelled(reportContext);

    // This is the directory's own model path, used as the key of the part rebuilt below.
    ModelPath parentModelPath = path.getModelPath();

    // The first obstructed report of a path is still processed; only a repeat stops here.
    if (checkObstructed(path, dirProps)) {
      if (LOG.isDebugEnabled()) {
        LOG.debug(" ... obstructed");
      }
      // Encountered an obstructed directory: don't go deeper!
      return;
    }

    EntryPath parentPath = path.getParent(false);

    // In deluge mode, skip directories whose parent part is not indexed yet.
    boolean deluge = statusOptions.isDeluge();
    // The reset of currentPath and pendingFiles above happens even when this check returns early.
    if (deluge) {
      if (parentPath != null &&
          modelStore.findPart(parentPath.getModelPath(), false) == null) {

        return;
      }
    }

    // A directory path that is reported a second time:
    boolean admirity = !visitedPaths.add(path);

    // The stored part of this directory, if any, is the starting point of the rebuilt entry.
    LogEntry3 parentEntry = (LogEntry3)modelStore.findPart(parentModelPath, false);

    PartHandle modelPart;

    if (StatusUtil.isExternal(dirProps)) {
      // External directories get a model part of their own:
      modelPart = modelStore.createPart(parentModelPath);
      modelPart.setFilter(LocalStatusFactory.statusOf(path.getFile(), path.getModelPath(), statusContext));
      // Registering the new part lets descendant directories resolve to it through findModelPart.
      modelParts.put(parentModelPath, modelPart);
    } else {
      // A repeat visit of a directory whose stored part is a root or working copy root reuses that
      // part's working copy.
      if (admirity && parentEntry != null && (parentEntry.isRoot() || parentEntry.isWorkingCopyRoot())) {
        modelPart = parentEntry.getWorkingCopy();
      } else {
        // We need the model part for this report!
        modelPart = findModelPart(parentModelPath, modelParts);
      }
    }

    LocalTreeModel tree = (LocalTreeModel)modelPart.getTree();

    if (parentEntry != null) {
      modelBuilder.copyFrom(parentEntry);
      modelBuilder.setModelPart(modelPart);
    } else {
      modelBuilder.init(parentModelPath, tree.getRepositoryInfo(), modelPart);
    }

    modelBuilder.setEntries(Collections.emptyList());

    // The builder is always forced; the externals check below only decides the dirty value passed
    // to applyStatus.
    modelBuilder.setForced(true);

    // Check the externals index whether this directory is an external:
    boolean forced = externals.isExternal(ModelPath.append(modelPath, "sub"), false) ||
                     externals.isExternalPath(modelPath);

    // A repeat visit is passed as propagate, which enables the ignored and deleted shortcuts in
    // applyStatus.
    applyStatus(modelBuilder, dirProps, forced, admirity, statusOptions, modelStore);

    changed |= dirProps.isModified();

    LogEntry3 newParentEntry = modelBuilder.build();

    // A part that was DELETED and is now reported otherwise is added to deletedPaths.
    if (parentEntry != null &&
        parentEntry.getFlags() == NodeFlags.DELETED &&
        newParentEntry.getFlags() != NodeFlags.DELETED) {
      deletedPaths.add(parentModelPath);
    }

    boolean isRoot = newParentEntry.isRoot() || newParentEntry.isWorkingCopyRoot();
    // Outside deluge mode, a non-root directory must belong to the root part.
    Assert.isTrue(modelPart == rootModelPart || isRoot || deluge);

    try {
      // Root parts and parts other than the root part are stored with their handle; ordinary
      // directories of the root part pass null.
      modelStore.addPart(newParentEntry, isRoot || modelPart != rootModelPart ? modelPart : null);
    } catch (ConsistencyException ex) {
      LOG.error("isRoot=" + isRoot + ";modelPart=" + modelPart + ";rootModelPart=" + rootModelPart);
      throw ex;
    }

    // The flusher runs after every directory, before that directory's files are flushed on the
    // next call.
    modelFlusher.flush();
  }

  @SneakyThrows
  public void onFileStatus(FileStatus fileProps) {
    logStatus(fileProps);

    EntryPath path = EntryPath.of(rootPath, fileProps.getPath());
    reportedPaths.add(path);

    CancellationChecker.checkCancelled(reportContext);

    if (checkObstructed(path, fileProps))
      return;

    // In deluge mode, skip files whose parent part is not indexed yet.
    if (statusOptions.isDeluge() &&
        modelStore.findPart(path.getParent().getModelPath(), false) == null) {

      return;
    }

    // Deluge mode writes the node at once, without conflict grouping. Otherwise the status waits
    // in the buffer until flushPendingFiles runs.
    if (statusOptions.isDeluge()) {
      collectEntry(path, pendingPaths, modelStore, entryBuilder);

      // Fill the missing properties into the entry:
      fillEntry(entryBuilder, fileProps, propertyHandlers.getItems(), true, modelStore);

      modelStore.addNode(entryBuilder.build());
    } else {
      // Outside deluge mode, files must arrive right after their directory.
      Assert.isTrue(path.getParent().equals(currentPath));

      pendingFiles.put(path, fileProps);
    }
  }

  @SneakyThrows
  public void reportAuxiliary(AuxiliaryStatus aux) {
    aux.validate();

    EntryPath path = EntryPath.of(rootPath, aux.getTargetPath());
    EntryPath parent = path.getParent();

    // The auxiliary entry is appended to a copy of the parent part's entries, and the part is
    // stored again without a handle. A missing parent part is an error.
    LogEntry3 oldEntry = (LogEntry3)modelStore.findPart(parent.getModelPath(), false);
    if (oldEntry == null)
      throw new MultiRepositoryException("Can't find parent for auxiliary status " + aux.getTargetPath() + ".");

    modelBuilder.copyFrom(oldEntry);

    List entries = new ArrayList(modelBuilder.getEntries());
    entries.add(new ModelEntry(path, aux));

    modelBuilder.setEntries(entries);

    LogEntry3 entry = modelBuilder.build();

    modelStore.addPart(entry, null);
  }

  /**
   * Schedules scans for an external given relative to the root: the external itself if the index
   * knows its depth, then each target the index finds for it. Every scan is scheduled under the
   * external's full path. Nothing happens in deluge mode.
   */
  public void reportExternal(ModelPath path) {
    if (statusOptions.isDeluge())
      return;

    if (LOG.isDebugEnabled())
      LOG.debug("External " + path + " reported.");

    ModelPath externalModelPath = ModelPath.concat(rootPath.getModelPath(), path);

    // Report the root target itself:
    DepthSetting depth = externals.depthOf(path, false);
    if (depth != null) {
      ScanTarget scanTarget = new ScanTarget(externalModelPath, depth);
      scanScheduler.schedule(externalModelPath, scanTarget);

      if (LOG.isDebugEnabled())
        LOG.debug("  ... scheduled scanning for " + scanTarget);
    }

    Set targets = externals.find(Collections.singleton(path), false, true);
    Iterator it = targets.iterator();
    while (it.hasNext()) {
      ScanTarget target = (ScanTarget)it.next();

      ScanTarget recursiveScanTarget = new ScanTarget(
          ModelPath.concat(rootPath.getModelPath(), target.getPath()), target.getDepth());
      scanScheduler.schedule(externalModelPath, recursiveScanTarget);

      if (LOG.isDebugEnabled())
        LOG.debug("  ... scheduled more scanning for " + recursiveScanTarget);
    }
  }

  /**
   * Must run after the last status so the final directory's buffered files reach the store.
   */
  public void complete() {
    flushPendingFiles(modelStore);
  }

  public boolean isChanged() {
    return changed;
  }

  public Set getModelParts() {
    // A new set is returned, and descendants cached under the same part collapse into one element.
    return new HashSet(modelParts.values());
  }

  private void logStatus(EntryStatus status) {
    // Builds a debug line with a kind tag (Ext, Dir or File), the path, and the working copy and
    // database status types.
    if (!LOG.isDebugEnabled())
      return;

    StringBuilder logMessage = new StringBuilder();

    if (status instanceof DirectoryStatus) {
      if (StatusUtil.isExternal((DirectoryStatus)status))
        logMessage.append("Ext  ");
      else
        logMessage.append("Dir  ");
    } else
      logMessage.append("File ");

    logMessage.append(" ");
    logMessage.append(status.getPath().toString());
    logMessage.append(" ");

    logMessage.append(status.getWcType());
    logMessage.append(" ");
    logMessage.append(status.getDbType());

    LOG.debug(logMessage.toString());
  }

  private void flushPendingFiles(ModelStore store) {
    // Nothing is buffered before the first directory is reported.
    if (currentPath == null)
      return;

    ConflictTracker conflictRetriever = new ConflictTracker();
    ConflictGroupFinder conflictGroupFinder = new ConflictGroupFinder();
    Iterator it = pendingFiles.keySet().iterator();
    while (it.hasNext()) {
      EntryPath p = (EntryPath)it.next();
      conflictRetriever.recordStatus(p, (FileStatus)pendingFiles.get(p));
      conflictGroupFinder.add(p, (FileStatus)pendingFiles.get(p));
    }
    Set unresolvedFiles = conflictRetriever.getConflictedFiles();
    // Files whose conflict is resolved are removed and not written to the store at all.
    it = conflictRetriever.getResolvedFiles().iterator();
    while (it.hasNext())
      pendingFiles.remove(it.next());

    Set unresolvedTargets = new HashSet();
    // Targets of conflict triples are collected so they can be marked with a property conflict
    // below.
    Iterator i = conflictGroupFinder.collectConflictTriples().iterator();
    while (i.hasNext()) {
      ConflictTriple mp = (ConflictTriple)i.next();
      unresolvedTargets.add(mp.getTarget());
    }

    it = pendingFiles.keySet().iterator();
    while (it.hasNext()) {
      EntryPath path = (EntryPath)it.next();
      FileStatus fileProps = (FileStatus)pendingFiles.get(path);
      collectEntry(path, pendingPaths, store, entryBuilder);

      // Set the missing properties into the entry:
      fillEntry(entryBuilder, fileProps, propertyHandlers.getItems(), false, store);

      // A tree conflict takes precedence over a property conflict for the same path; the existing
      // property and lock states are kept.
      if (unresolvedFiles.contains(path))
        entryBuilder.setState(ConflictState.TREE, entryBuilder.getPropertyState(), entryBuilder.getLockState());
      else if (unresolvedTargets.contains(path))
        entryBuilder.setState(ConflictState.PROPERTY, entryBuilder.getPropertyState(), entryBuilder.getLockState());

      store.addNode(entryBuilder.build());
    }
  }

  /** @return True if the given status was obstructed. */
  private boolean checkObstructed(EntryPath entryPath, EntryStatus stati) {
    // Returns true only for the second and later obstructed reports of a path. The first is
    // recorded and processed, and non-obstructed statuses always return false.
    if (stati.getDbType() != StatusType.OBSTRUCTED)
      return false;

    if (obstructedPaths.contains(entryPath))
      return true;

    obstructedPaths.add(entryPath);

    return false;
  }

  /**
   * Walks up from the path to the nearest registered ancestor and caches the result under the
   * original path. Example: with only R registered, R/a/b resolves to R's part and R/a/b is added
   * to the map. Throws ConsistencyException when no ancestor is registered.
   */
  private static PartHandle findModelPart(ModelPath modelPath, Map modelPartMap) {
    ModelPath parentModelPath = modelPath;

    PartHandle parentModelPart = null;
    while (parentModelPath != null) {
      parentModelPart = (PartHandle)modelPartMap.get(parentModelPath);
      if (parentModelPart != null) {
        modelPartMap.put(modelPath, parentModelPart);
        return parentModelPart;
      }
      parentModelPath = parentModelPath.getParent();
    }

    throw new ConsistencyException();
  }

  /**
   * Fills all incoming informations into a builder that is ready to be added to the model
   * store.
   *
   * @param status     The new status.
   * @param handlers   Handlers that should be updated with the given status.
   */
  @SneakyThrows
  private static void fillEntry(EntryBuilder entry, FileStatus status, List handlers, boolean wiped, ModelStore store) {
    entry.setDirty(true);

    // The status value is cleared first, so only the handlers below refill it.
    entry.getStatusValue().clear();

    // The new file state replaces the old one unless it is NONE while the old one is something
    // other than NONE, LOCKED, BROKEN or STOLEN. A NONE status therefore resets lock-related
    // states but keeps other states.
    FileState fileState = EntryStateMapper.map(status, null);
    if (fileState != FileState.NONE ||
        entry.getFileState() == FileState.NONE ||
        entry.getFileState() == FileState.LOCKED ||
        entry.getFileState() == FileState.BROKEN ||
        entry.getFileState() == FileState.STOLEN) {

      entry.setFileState(fileState);
    }

    LogEntry3 parentEntry = (LogEntry3)Assert.notNull(store.findPart(entry.getPath().getParent(), false));

    NodeFlags nodesFlags = parentEntry.getFlags();
    // Under a deleted or ignored parent, the conflict, property and lock states are all cleared.
    if (nodesFlags == NodeFlags.DELETED || nodesFlags == NodeFlags.IGNORED) {
      entry.setState(ConflictState.NONE, null, null);
    } else {
      entry.setState(ConflictState.from(status), PropertyState.from(status), LockState.fromStatus(status));
    }

    ConflictInfo conflicts = status.getConflicts();
    if (conflicts != null) {
      entry.setConflicts(conflicts.getOldFile(), conflicts.getNewFile(), conflicts.getWorkingFile());

      entry.setTreeConflict(convertConflict(conflicts));
    } else {
      entry.setConflicts((File)null, (File)null, (File)null);
      entry.setTreeConflict((TreeConflict)null);
    }

    RepositoryUrl parentLocation = parentEntry.getLocation();
    RepositoryUrl newLocation = status.getLocation();
    boolean isRoot = status.isRoot();
    Long revision = getRevisionOrNull(status);
    // A file with a location and no depth, under a parent without a location, is treated as
    // working copy corruption and aborts the report.
    if (newLocation != null && parentLocation == null && status.getDepth() == null) {
      // A location without a parent location points to a corrupt working copy.
      LOG.warn("Repository location for " + entry.getPath() + " is " + newLocation + " but parent location is null. wcType=" + status.getWcType() + ";dbType=" +
               status.getDbType());
      throw new MultiRepositoryException("A possible working copy corruption has been detected.", entry.getPath() +
                                                                                                  " is known as versioned whereas its parent directory is not.\n\nPlease re-checkout the working copy.");
    }
    entry.setLocation(newLocation, isRoot, status.getDepth());
    entry.setRevisionValue(revision);
    entry.setBaseRevision(status.getBaseRevision());
    entry.setModified(status.isModified());

    SVNLock lock = status.getLock();

    // Lock info carries the lock ID, if any, and is set only when the status has a revision.
    entry.setLockInfo(revision != null ? new LockInfo2(lock != null ? lock.getID() : null, DepthSetting.DEFAULT) : null);

    // When called with wiped true, as the deluge path does, the change filters are not run and the
    // status value stays cleared.
    if (!wiped) {
      PropertyChanges changes = status.getPropertyChanges();
      Iterator it = handlers.iterator();
      while (it.hasNext()) {
        ChangeFilter3 handler = (ChangeFilter3)it.next();
        handler.matches(entry.getStatusValue(), status);
        if (changes != null) {
          Iterator iterator = changes.getProperties().iterator();
          while (iterator.hasNext()) {
            SVNPropertyData data = (SVNPropertyData)iterator.next();
            handler.matchesProperty(entry.getStatusValue(), data.getName(), data.getValue());
          }
        }
      }
    }
  }

  /**
   * The value -1 marks a missing revision and maps to null.
   */
  private static Long getRevisionOrNull(EntryStatus status) {
    long revision = status.getRevision();
    return revision != -1 ? new Long(revision) : null;
  }

  /**
   * Returns null when there is no conflict info or no tree conflict. The other location comes from
   * the left source version if it has a repository root, otherwise from the right one.
   */
  private static TreeConflict convertConflict(ConflictInfo conflicts) {
    if (conflicts == null) {
      return null;
    }
    SVNTreeConflictDescription svnTreeConflict = conflicts.getTreeConflict();
    if (svnTreeConflict == null) {
      return null;
    }
    String reason = SVNTreeConflictUtil.getHumanReadableConflictDescription(svnTreeConflict);
    String description = describeTreeConflict(svnTreeConflict);

    SVNConflictVersion leftVersion = svnTreeConflict.getSourceLeftVersion();
    SVNConflictVersion rightVersion = svnTreeConflict.getSourceRightVersion();
    PegLocation otherLocation;
    if (leftVersion != null && leftVersion.getRepositoryRoot() != null) {
      otherLocation = new PegLocation(RepositoryUrl.of(leftVersion.getRepositoryRoot()).withPath(ModelPath.of(leftVersion.getPath())),
                                      leftVersion.getPegRevision());
    } else if (rightVersion != null && rightVersion.getRepositoryRoot() != null) {
      otherLocation = new PegLocation(RepositoryUrl.of(rightVersion.getRepositoryRoot()).withPath(ModelPath.of(rightVersion.getPath())),
                                      rightVersion.getPegRevision());
    } else {
      otherLocation = null;
    }
    boolean operationOnDirectory = svnTreeConflict.getNodeKind() == SVNNodeKind.DIR;
    return new TreeConflict(otherLocation, operationOnDirectory, reason, description);
  }

  /**
   * Builds an HTML-formatted sentence naming the operation, path, local reason and repository
   * action, with the right-side peg revision appended when present. The target word is directory,
   * file or entry, depending on the node kind.
   */
  private static String describeTreeConflict(SVNTreeConflictDescription svnTreeConflict) {
    StringBuilder b = new StringBuilder();
    final String targetName;
    SVNNodeKind nodeKind = svnTreeConflict.getNodeKind();
    if (nodeKind == SVNNodeKind.DIR) {
      targetName = "directory";
    } else if (nodeKind == SVNNodeKind.FILE) {
      targetName = "file";
    } else {
      targetName = "entry";
    }
    b.append("The '");
    b.append(svnTreeConflict.getOperation().getName());
    b.append("'-operation failed to process <b>");
    b.append(svnTreeConflict.getPath());
    b.append("</b> because locally the ");
    b.append(targetName);
    b.append(" is <b>");
    b.append(svnTreeConflict.getConflictReason().getName());
    b.append("</b>. In the repository someone has <b>");
    b.append(svnTreeConflict.getConflictAction().getName());
    b.append("</b> the ");
    b.append(targetName);
    if (svnTreeConflict.getSourceRightVersion() != null) {
      b.append(" at revision ");
      b.append(svnTreeConflict.getSourceRightVersion().getPegRevision());
    }
    b.append(".");

    return b.toString();
  }

}
