package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNNodeKind;

/**
 * The working-copy model below one root directory: its directories (LogEntry3), files (ModelNode)
 * and working copies (parts), with paths relative to the root. Scans rebuild it: a scan goes part
 * by part, lets the scan operation refresh the targets, then walks the directories below the
 * targets, passes each with its children through the operation and stores the result.
 */
public class ModelQuery {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.model.scan");

    private final File rootDirectory;
    private final ModelBinder binder;
    private final boolean publishWhileScanning;
    private final EntryPath rootEntryPath;
    private final Object lock = new Object();
    private final Map<ModelPath, LogEntry3> directories = new HashMap<ModelPath, LogEntry3>();
    private final Map<ModelPath, ModelNode> files = new HashMap<ModelPath, ModelNode>();
    private final Map<ModelPath, Set<ModelPath>> childDirectories = new HashMap<ModelPath, Set<ModelPath>>();
    private final Map<ModelPath, Set<ModelPath>> childFiles = new HashMap<ModelPath, Set<ModelPath>>();
    private final Map<ModelPath, WorkingCopyInfo> parts = new LinkedHashMap<ModelPath, WorkingCopyInfo>();
    private final Set<ModelPath> unpublished = new HashSet<ModelPath>();

    /**
     * With publishWhileScanning the binder hears of every part of a scan as it is stored, otherwise
     * only when the scan is done.
     */
    protected ModelQuery(@NotNull File rootDirectory, @NotNull ModelBinder binder, boolean publishWhileScanning) {
        this.rootDirectory = rootDirectory;
        this.binder = binder;
        this.publishWhileScanning = publishWhileScanning;
        this.rootEntryPath = new EntryPath(ModelPath.ROOT, new ScanRoot(rootDirectory, rootDirectory.getAbsolutePath()));
        WorkingCopyInfo rootPart = new WorkingCopyInfo(this, ModelPath.ROOT);
        parts.put(ModelPath.ROOT, rootPart);
        ModelBuilder builder = new ModelBuilder();
        builder.create(ModelPath.ROOT, rootEntryPath, rootPart);
        builder.setLocation(null, (Long) null, true);
        putDirectory(builder.build());
    }

    public File getRootDirectory() {
        return rootDirectory;
    }

    /**
     * The entry path of the root directory; the entry paths of the model are below it.
     */
    public EntryPath getRootEntryPath() {
        return rootEntryPath;
    }

    /**
     * The root directory's entry (a LogEntry3).
     */
    public LogEntry3 getRoot() {
        return getDirectory(ModelPath.ROOT);
    }

    /**
     * The statuses of the working copies of the model that a scan has seen.
     */
    public Set<ModelPartFilter> getRoots() {
        Set<ModelPartFilter> result = new HashSet<ModelPartFilter>();
        synchronized (lock) {
            for (Iterator it = parts.values().iterator(); it.hasNext();) {
                ModelPartFilter filter = ((WorkingCopyInfo) it.next()).getFilter();
                if (filter != null) {
                    result.add(filter);
                }
            }
        }
        return result;
    }

    /**
     * The working copies of the model, the project's own first.
     */
    public List<WorkingCopyInfo> getParts() {
        synchronized (lock) {
            return new ArrayList<WorkingCopyInfo>(parts.values());
        }
    }

    /**
     * The directory at the path; null when the model has none there.
     */
    public LogEntry3 getDirectory(ModelPath path) {
        synchronized (lock) {
            return directories.get(path);
        }
    }

    /**
     * The file at the path; null when the model has none there.
     */
    public ModelNode getFile(ModelPath path) {
        synchronized (lock) {
            return files.get(path);
        }
    }

    /**
     * The files directly in the directory, by name.
     */
    public List<ModelNode> getFiles(ModelPath directory) {
        synchronized (lock) {
            return entriesOf(childFiles.get(directory), files);
        }
    }

    /**
     * The subdirectories directly in the directory, by name.
     */
    public List<LogEntry3> getSubdirectories(ModelPath directory) {
        synchronized (lock) {
            return entriesOf(childDirectories.get(directory), directories);
        }
    }

    /**
     * Turns files below the root directory into nodes whose entry paths are those of the model;
     * a file outside it has no node.
     */
    public WorkingCopyLocator getLocator() {
        return new Locator();
    }

    /**
     * Visits the directory at the path and, as long as the visitor asks for it, the directories
     * below, parents first. The visitor gets each directory's files and all its children.
     */
    public void visit(ModelPath path, NodeVisitor visitor) {
        LogEntry3 directory = (LogEntry3) getDirectory(path);
        if (directory != null) {
            visit(directory, path.isRoot() ? null : (LogEntry3) getDirectory(path.getParent()), visitor);
        }
    }

    private void visit(LogEntry3 directory, LogEntry3 parent, NodeVisitor visitor) {
        List<ModelNode> fileList = getFiles(directory.getPath());
        List<LogEntry3> subdirectories = getSubdirectories(directory.getPath());
        List children = new ArrayList(fileList);
        children.addAll(subdirectories);
        if (!visitor.visit(directory, Collections.unmodifiableList(fileList), Collections.unmodifiableList(children), parent)) {
            return;
        }
        for (Iterator it = subdirectories.iterator(); it.hasNext();) {
            visit((LogEntry3) it.next(), directory, visitor);
        }
    }

    /**
     * Scans the targets (paths below the root) with the operations the scanner creates, one per
     * working copy.
     */
    public void scan(Collection targets, LockScanner scanner, ScanOptions options, ProgressReporter progress) throws LockException {
        Scheduler scheduler = new Scheduler();
        Map<WorkingCopyInfo, List<ScanTarget>> byPart = groupByPart(targets);
        try {
            for (Iterator it = byPart.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                scanPart((WorkingCopyInfo) entry.getKey(), (List<ScanTarget>) entry.getValue(), scanner, options, progress, scheduler);
            }
            // Scans that the operations asked for, such as those of externals found on the way.
            Map.Entry next;
            while ((next = scheduler.next()) != null) {
                WorkingCopyInfo part = (WorkingCopyInfo) createPart((ModelPath) next.getKey());
                scanPart(part, (List<ScanTarget>) next.getValue(), scanner, options, progress, scheduler);
            }
        } finally {
            publish(true);
        }
    }

    /**
     * Scans the targets with a scan step that only turns each directory into its result.
     */
    public void scan(Collection targets, ScanResultBuilder step, ScanOptions options, ProgressReporter progress) throws LockException {
        scan(targets, new StepScanner(step), options, progress);
    }

    private void scanPart(WorkingCopyInfo part, List<ScanTarget> targets, LockScanner scanner, ScanOptions options,
                          ProgressReporter progress, Scheduler scheduler) throws LockException {
        LockScanResult operation = scanner.createOperation(part.getRootPath(), this, targets, progress);
        Store store = new Store(part);
        try {
            File rootFile = EntryPath.of(rootEntryPath, part.getRootPath()).getFile();
            if (!operation.acceptFile(rootFile, part.getRootPath(), part)) {
                return;
            }
            ScanBatch request = new ScanBatch();
            for (Iterator it = targets.iterator(); it.hasNext();) {
                ScanTarget target = (ScanTarget) it.next();
                ModelPath relative = target.getPath().relativeTo(part.getRootPath());
                if (relative == null) {
                    continue;
                }
                ModelPath nested = relative.isRoot() ? null : operation.mapPath(relative);
                if (nested != null) {
                    scheduler.schedule(ModelPath.join(part.getRootPath(), nested), target);
                } else {
                    request.add(new ScanTarget(relative, target.getDepth()));
                }
            }
            if (request.isEmpty()) {
                return;
            }
            LogEntry3 base = (LogEntry3) getDirectory(part.getRootPath());
            if (base == null) {
                ModelBuilder builder = new ModelBuilder();
                builder.create(part.getRootPath(), EntryPath.of(rootEntryPath, part.getRootPath()), part);
                builder.setLocation(null, (Long) null, true);
                base = builder.build();
                store.addPart(base, part);
            }
            ScanBatch scanned = operation.prescan(request, base, store, store, store, scheduler, options, part, false, false);
            List<ScanTarget> absolute = new ArrayList<ScanTarget>();
            for (Iterator it = scanned.getTargets().iterator(); it.hasNext();) {
                ScanTarget target = (ScanTarget) it.next();
                absolute.add(new ScanTarget(ModelPath.join(part.getRootPath(), target.getPath()), target.getDepth()));
            }
            store.removeStale(absolute);
            for (Iterator it = absolute.iterator(); it.hasNext();) {
                ScanTarget target = (ScanTarget) it.next();
                ModelPath start = getDirectory(target.getPath()) != null ? target.getPath()
                        : getFile(target.getPath()) != null ? target.getPath().getParent() : null;
                if (start != null) {
                    walk(start, target.getPath().equals(start) ? target.getDepth() : DepthSetting.EMPTY, true, operation, store, part);
                }
            }
            store.flush();
        } finally {
            operation.finish();
        }
    }

    private void walk(ModelPath path, DepthSetting depth, boolean first, LockScanResult operation, Store store,
                      WorkingCopyInfo part) {
        LogEntry3 directory = (LogEntry3) getDirectory(path);
        if (directory == null) {
            return;
        }
        if (!first && directory.getWorkingCopy() != part && !operation.isRecursive(directory)) {
            return;
        }
        if (operation.isSkipped(directory)) {
            return;
        }
        if (operation.includeNode(directory)) {
            process(directory, operation, store, part);
        }
        if (depth == DepthSetting.INFINITY || depth == DepthSetting.IMMEDIATES) {
            DepthSetting below = depth == DepthSetting.INFINITY ? DepthSetting.INFINITY : DepthSetting.EMPTY;
            for (Iterator it = getSubdirectories(path).iterator(); it.hasNext();) {
                walk(((LogEntry3) it.next()).getPath(), below, false, operation, store, part);
            }
        }
    }

    private void process(LogEntry3 directory, LockScanResult operation, Store store, WorkingCopyInfo part) {
        List children = new ArrayList(getFiles(directory.getPath()));
        children.addAll(getSubdirectories(directory.getPath()));
        ScanResult processed = operation.process(directory, children, part);
        List refreshedFiles = new ArrayList();
        for (Iterator it = processed.getFiles().iterator(); it.hasNext();) {
            Object file = it.next();
            if (file instanceof RepositoryContext2 && store.isTouched(((RepositoryContext2) file).getPath())) {
                refreshedFiles.add(file);
            }
        }
        List refreshedDirectories = new ArrayList();
        for (Iterator it = processed.getOtherFiles().iterator(); it.hasNext();) {
            Object other = it.next();
            if (other instanceof RepositoryContext2 && store.isTouched(((RepositoryContext2) other).getPath())) {
                refreshedDirectories.add(other);
            }
        }
        ScanRequest request = new ScanRequest(processed.getDirectory(), processed.getFiles(), processed.getOtherFiles(),
                refreshedFiles, refreshedDirectories, store.isTouched(directory.getPath()));
        ScanResult result = operation.resolve(request);
        Set changed = new HashSet();
        if (result.getDirectory() instanceof LogEntry3 && result.getDirectory() != directory) {
            store.addPart((LogEntry3) result.getDirectory(), null);
            changed.add(directory.getPath());
        }
        List kept = new ArrayList(result.getFiles());
        kept.addAll(result.getOtherFiles());
        for (Iterator it = kept.iterator(); it.hasNext();) {
            Object entry = it.next();
            if (entry instanceof ModelNode && getFile(((ModelNode) entry).getPath()) != entry) {
                store.addNode((ModelNode) entry);
                changed.add(((ModelNode) entry).getPath());
            } else if (entry instanceof LogEntry3 && getDirectory(((LogEntry3) entry).getPath()) != entry) {
                store.addPart((LogEntry3) entry, null);
                changed.add(((LogEntry3) entry).getPath());
            }
        }
        operation.collectNode(result.getDirectory(), changed);
    }

    /**
     * The targets by the working copy that holds them: the one with the deepest top directory
     * above the target.
     */
    private Map<WorkingCopyInfo, List<ScanTarget>> groupByPart(Collection targets) {
        Map<WorkingCopyInfo, List<ScanTarget>> result = new LinkedHashMap<WorkingCopyInfo, List<ScanTarget>>();
        for (Iterator it = targets.iterator(); it.hasNext();) {
            ScanTarget target = (ScanTarget) it.next();
            WorkingCopyInfo part = partOf(target.getPath());
            List<ScanTarget> list = result.get(part);
            if (list == null) {
                list = new ArrayList<ScanTarget>();
                result.put(part, list);
            }
            list.add(target);
        }
        return result;
    }

    private WorkingCopyInfo partOf(ModelPath path) {
        synchronized (lock) {
            WorkingCopyInfo found = parts.get(ModelPath.ROOT);
            for (Iterator it = parts.values().iterator(); it.hasNext();) {
                WorkingCopyInfo part = (WorkingCopyInfo) it.next();
                if (path.relativeTo(part.getRootPath()) != null
                        && part.getRootPath().getRelativePath().length() > found.getRootPath().getRelativePath().length()) {
                    found = part;
                }
            }
            return found;
        }
    }

    PartHandle createPart(ModelPath path) {
        synchronized (lock) {
            WorkingCopyInfo part = parts.get(path);
            if (part == null) {
                part = new WorkingCopyInfo(this, path);
                parts.put(path, part);
            }
            return part;
        }
    }

    private void putDirectory(LogEntry3 directory) {
        synchronized (lock) {
            ModelPath path = directory.getPath();
            removeFile(path);
            directories.put(path, directory);
            if (!path.isRoot()) {
                index(childDirectories, path);
            }
        }
    }

    private void putFile(ModelNode file) {
        synchronized (lock) {
            ModelPath path = file.getPath();
            if (directories.containsKey(path)) {
                removeDirectory(path);
            }
            files.put(path, file);
            index(childFiles, path);
        }
    }

    private void removeFile(ModelPath path) {
        if (files.remove(path) != null) {
            unindex(childFiles, path);
        }
    }

    private void removeDirectory(ModelPath path) {
        if (path.isRoot()) {
            return;
        }
        for (Iterator it = new ArrayList(entriesOf(childFiles.get(path), files)).iterator(); it.hasNext();) {
            removeFile(((ModelNode) it.next()).getPath());
        }
        for (Iterator it = new ArrayList(entriesOf(childDirectories.get(path), directories)).iterator(); it.hasNext();) {
            removeDirectory(((LogEntry3) it.next()).getPath());
        }
        directories.remove(path);
        unindex(childDirectories, path);
        parts.remove(path);
    }

    private static void index(Map<ModelPath, Set<ModelPath>> index, ModelPath path) {
        ModelPath parent = path.getParent();
        Set<ModelPath> set = index.get(parent);
        if (set == null) {
            set = new TreeSet<ModelPath>(new PathNames());
            index.put(parent, set);
        }
        set.add(path);
    }

    private static void unindex(Map<ModelPath, Set<ModelPath>> index, ModelPath path) {
        Set<ModelPath> set = index.get(path.getParent());
        if (set != null) {
            set.remove(path);
        }
    }

    private static List entriesOf(Set<ModelPath> paths, Map entries) {
        List result = new ArrayList();
        if (paths != null) {
            for (Iterator it = paths.iterator(); it.hasNext();) {
                Object entry = entries.get(it.next());
                if (entry != null) {
                    result.add(entry);
                }
            }
        }
        return result;
    }

    private void changed(ModelPath path) {
        synchronized (lock) {
            unpublished.add(path);
        }
    }

    /**
     * Hands the paths changed since the last call to the binder.
     */
    private void publish(boolean done) {
        if (!done && !publishWhileScanning) {
            return;
        }
        Set<ModelPath> paths;
        synchronized (lock) {
            if (unpublished.isEmpty()) {
                return;
            }
            paths = new HashSet<ModelPath>(unpublished);
            unpublished.clear();
        }
        binder.modelChanged(paths);
    }

    /**
     * What one working copy's scan operation reads and writes: the model, restricted to the part
     * for local lookups. It remembers what the scan stored.
     */
    private final class Store implements ModelStore, ScanVisitor, ModelFlusher {
        private final WorkingCopyInfo part;
        private final Set<ModelPath> touched = new HashSet<ModelPath>();

        Store(WorkingCopyInfo part) {
            this.part = part;
        }

        public Object findNode(ModelPath path, boolean local) {
            ModelNode node = getFile(path);
            return node != null && (!local || node.getWorkingCopy() == null || node.getWorkingCopy() == part) ? node : null;
        }

        public Object findPart(ModelPath path, boolean local) {
            LogEntry3 directory = getDirectory(path);
            return directory != null && (!local || directory.getWorkingCopy() == part) ? directory : null;
        }

        public void addNode(Object node) {
            ModelNode file = (ModelNode) node;
            putFile(file);
            touched.add(file.getPath());
            changed(file.getPath());
        }

        public void addPart(Object directory, PartHandle handle) {
            LogEntry3 entry = (LogEntry3) directory;
            if (handle != null) {
                synchronized (lock) {
                    parts.put(handle.getRootPath(), (WorkingCopyInfo) handle);
                }
            }
            putDirectory(entry);
            touched.add(entry.getPath());
            changed(entry.getPath());
        }

        public PartHandle createPart(ModelPath path) {
            return ModelQuery.this.createPart(path);
        }

        public void collect(ScanTarget target, Collection nodes, Collection partList, ScanMode mode) {
            synchronized (lock) {
                for (Iterator it = files.values().iterator(); it.hasNext();) {
                    ModelNode node = (ModelNode) it.next();
                    if (ScanTarget.covers(target, node.getPath(), true)) {
                        nodes.add(node);
                    }
                }
                for (Iterator it = directories.values().iterator(); it.hasNext();) {
                    LogEntry3 directory = (LogEntry3) it.next();
                    if (ScanTarget.covers(target, directory.getPath(), false)) {
                        partList.add(directory);
                    }
                }
            }
        }

        public void flush() {
            publish(false);
        }

        boolean isTouched(ModelPath path) {
            return touched.contains(path);
        }

        /**
         * Drops what the targets reach but the scan did not store again, once the scan stored
         * anything at all: those entries are gone from the working copy.
         */
        void removeStale(List<ScanTarget> targets) {
            if (touched.isEmpty()) {
                return;
            }
            synchronized (lock) {
                for (Iterator it = targets.iterator(); it.hasNext();) {
                    ScanTarget target = (ScanTarget) it.next();
                    for (Iterator paths = new ArrayList(files.keySet()).iterator(); paths.hasNext();) {
                        ModelPath path = (ModelPath) paths.next();
                        if (!touched.contains(path) && ScanTarget.covers(target, path, true)) {
                            removeFile(path);
                            unpublished.add(path);
                        }
                    }
                    for (Iterator paths = new ArrayList(directories.keySet()).iterator(); paths.hasNext();) {
                        ModelPath path = (ModelPath) paths.next();
                        if (!touched.contains(path) && ScanTarget.covers(target, path, false) && directories.containsKey(path)) {
                            removeDirectory(path);
                            unpublished.add(path);
                        }
                    }
                }
            }
            if (LOG.isDebugEnabled()) {
                LOG.debug("Stored " + touched.size() + " entries for " + targets);
            }
        }
    }

    /**
     * The scans that operations ask for while a scan runs, by the top directory of the working copy
     * they are for; each target is scanned once.
     */
    private static final class Scheduler implements ScanScheduler {
        private final Map<ModelPath, List<ScanTarget>> pending = new LinkedHashMap<ModelPath, List<ScanTarget>>();
        private final Set<String> seen = new HashSet<String>();

        public void schedule(ModelPath root, ScanTarget target) {
            if (!seen.add(root + "\u0000" + target)) {
                return;
            }
            List<ScanTarget> list = pending.get(root);
            if (list == null) {
                list = new ArrayList<ScanTarget>();
                pending.put(root, list);
            }
            list.add(target);
        }

        Map.Entry next() {
            Iterator it = pending.entrySet().iterator();
            if (!it.hasNext()) {
                return null;
            }
            Map.Entry entry = (Map.Entry) it.next();
            Map.Entry copy = new HashMap.SimpleEntry(entry.getKey(), entry.getValue());
            it.remove();
            return copy;
        }
    }

    /**
     * Runs a scan step as the operation of every working copy: the targets stay as they are, every
     * directory below them takes part, nested working copies included.
     */
    private static final class StepScanner implements LockScanner, LockScanResult {
        private final ScanResultBuilder step;

        StepScanner(ScanResultBuilder step) {
            this.step = step;
        }

        public LockScanResult createOperation(ModelPath root, ModelQuery tree, List targets, ProgressReporter progress) {
            return this;
        }

        public boolean acceptFile(File file, ModelPath path, PartHandle handle) {
            return true;
        }

        public ModelPath mapPath(ModelPath path) {
            return null;
        }

        public ScanBatch prescan(ScanBatch request, Object baseNode, ModelStore store, ScanVisitor visitor, ModelFlusher flusher,
                                 ScanScheduler scheduler, ScanOptions options, PartHandle handle, boolean hasAttentionNodes,
                                 boolean lockedEntries) {
            return request;
        }

        public ScanResult resolve(ScanRequest request) {
            return step.resolve(request);
        }

        public ScanResult process(Object directory, List children, PartHandle handle) {
            return ScanResultBuilder.build(directory, children, handle);
        }

        public boolean isRecursive(Object directory) {
            return true;
        }

        public boolean isSkipped(Object directory) {
            return false;
        }

        public boolean includeNode(Object directory) {
            return true;
        }

        public void collectNode(Object directory, Set changedNodes) {
        }

        public void finish() {
        }
    }

    /**
     * Resolves files against the model's root directory.
     */
    private final class Locator implements WorkingCopyLocator {
        public PathNode resolve(File file, SVNNodeKind kind) {
            PathNode node = tryResolve(file, kind);
            if (node == null) {
                throw new IllegalArgumentException(file + " is not below " + rootDirectory);
            }
            return node;
        }

        public PathNode tryResolve(File file, SVNNodeKind kind) {
            ModelPath relative = file != null ? FileNameFormatter.relativize(rootDirectory, file) : null;
            if (relative == null) {
                return null;
            }
            return new PathNode(EntryPath.of(rootEntryPath, relative), NodeInfo.create(file, kind, file.getAbsolutePath()));
        }
    }

    /**
     * Orders the paths of one directory's children by name.
     */
    private static final class PathNames implements java.util.Comparator<ModelPath> {
        public int compare(ModelPath a, ModelPath b) {
            return a.getName().compareTo(b.getName());
        }
    }
}
