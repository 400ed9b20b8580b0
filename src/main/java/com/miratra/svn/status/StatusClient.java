package com.miratra.svn.status;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;
import org.tmatesoft.svn.core.internal.wc17.SVNWCContext;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc.SVNTreeConflictDescription;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnGetStatus;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnStatus;
import org.tmatesoft.svn.core.wc2.SvnTarget;

import talvatra.AdminContext;
import talvatra.DepthSetting;
import talvatra.IgnoreRules;
import talvatra.ModelPath;
import talvatra.RepositoryPath;
import talvatra.RepositoryUrl;
import talvatra.ScanBatch;
import talvatra.ScanTarget;

/**
 * Scans the local status of one working-copy part below its root directory and reports it to a
 * status visitor, each directory before its files and its subdirectories, parents first.
 * Externals are scanned with their parent and reported as working-copy roots of their own.
 */
public final class StatusClient {
    private final File root;
    private final ScanBatch targets;
    private final StatusContext context;
    private final IgnoreRules rules;
    private final File workingCopyRoot;
    private final Summary summary = new Summary();
    private StatusType rootState;

    private StatusClient(File root, ScanBatch targets, StatusContext context, IgnoreRules rules, File workingCopyRoot) {
        this.root = root;
        this.targets = targets;
        this.context = context;
        this.rules = rules;
        this.workingCopyRoot = workingCopyRoot;
    }

    /**
     * A client for the part whose top directory is root. The batch names what will be scanned:
     * the targets, given again to scan, and their parent directories.
     */
    public static StatusClient create(File root, ScanBatch targets, StatusContext context, IgnoreRules rules) throws SVNException {
        return new StatusClient(root, targets, context, rules, StatusScanner.findRoot(root, rules, false));
    }

    /**
     * True when the file lies in a working copy.
     */
    public static boolean isWorkingCopy(File file, IgnoreRules rules) {
        try {
            return StatusScanner.findRoot(file, rules, false) != null;
        } catch (SVNException e) {
            return false;
        }
    }

    /**
     * The status of a versioned directory, reported under the given path, with the root of its
     * working copy; null when the file is not versioned.
     */
    public static StatusLookup lookup(File file, RepositoryPath path, AdminContext access) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory(access.getWcContext());
        try {
            SvnGetStatus getStatus = factory.createGetStatus();
            getStatus.setSingleTarget(SvnTarget.fromFile(file.getAbsoluteFile()));
            getStatus.setDepth(SVNDepth.EMPTY);
            getStatus.setReportAll(true);
            getStatus.setReportIgnored(true);
            getStatus.setRemote(false);
            SvnStatus status;
            try {
                status = getStatus.run();
            } catch (SVNException e) {
                return null;
            }
            if (status == null || !status.isVersioned()) {
                return null;
            }
            File wcRoot = access.getWcContext().getDb().getWCRoot(file.getAbsoluteFile());
            DirectoryStatus entry = new DirectoryStatus(file, RepositoryPath.of(path.getRelativePath()), null, null, -1, null,
                    null, null, -1, -1, false, false, null, null, false, EntryChange.SELF, null, null, -1, null,
                    StatusType.of(status.getNodeStatus()), file.getAbsoluteFile().equals(wcRoot));
            fill(entry, status, access.getWcContext(), true);
            return new StatusLookup(wcRoot, entry);
        } finally {
            factory.dispose();
        }
    }

    public File getRoot() {
        return root;
    }

    /**
     * Reports the entries of the targets to the visitor and returns the targets it scanned. A full
     * scan reports ignored entries too and reads the changed properties of every changed entry.
     */
    public ScanBatch scan(ScanBatch scanTargets, final boolean full, StatusVisitor visitor, final CancelChecker cancel) throws SVNException {
        final Map<ModelPath, EntryStatus> found = new TreeMap<ModelPath, EntryStatus>(new PathOrder());
        final Set<ModelPath> externals = new HashSet<ModelPath>();
        final SVNWCContext wcContext = rules.getWcContext();
        ScanBatch scanned = new ScanBatch();
        // The parents the batch names are reported too, so that each entry follows its directory.
        List<ScanTarget> all = new ArrayList<ScanTarget>(scanTargets.getTargets());
        for (Iterator it = targets.getTargets().iterator(); it.hasNext();) {
            ScanTarget target = (ScanTarget) it.next();
            if (!scanTargets.covers(target.getPath(), false)) {
                all.add(0, target);
            }
        }
        for (Iterator it = all.iterator(); it.hasNext();) {
            ScanTarget target = (ScanTarget) it.next();
            File file = target.getPath().getRelativePath().length() == 0 ? root : new File(root, target.getPath().getRelativePath());
            if (!file.exists() && !file.equals(root) && found.containsKey(target.getPath())) {
                scanned.add(target);
                continue;
            }
            SvnGetStatus getStatus = rules.getOperationFactory().createGetStatus();
            getStatus.setSingleTarget(SvnTarget.fromFile(file.getAbsoluteFile()));
            getStatus.setDepth(toSvnDepth(target.getDepth()));
            getStatus.setReportAll(true);
            getStatus.setReportIgnored(full);
            getStatus.setReportExternals(true);
            getStatus.setRemote(false);
            getStatus.setRevision(SVNRevision.WORKING);
            getStatus.setReceiver(new ISvnObjectReceiver<SvnStatus>() {
                public void receive(SvnTarget statusTarget, SvnStatus status) throws SVNException {
                    if (cancel != null && cancel.shouldCancel()) {
                        throw new ScanAbortedException("The scan was stopped.", String.valueOf(root));
                    }
                    collect(status, found, externals, wcContext, full);
                }
            });
            getStatus.run();
            if (scanTargets.getTargets().contains(target)) {
                scanned.add(target);
            }
        }
        for (Iterator it = found.values().iterator(); it.hasNext();) {
            EntryStatus entry = (EntryStatus) it.next();
            if (entry.getPath().isRoot()) {
                rootState = entry.getWcType();
            }
            if (entry.isModified()) {
                summary.changes = true;
            }
        }
        report(found, visitor, cancel);
        return scanned;
    }

    /**
     * True when the scanned root is scheduled for deletion.
     */
    public boolean isDeleted() {
        return rootState == StatusType.DELETED || rootState == StatusType.REPLACED;
    }

    /**
     * True when the scanned root is scheduled for addition.
     */
    public boolean isAdded() {
        return rootState == StatusType.ADDED;
    }

    public Summary getSummary() {
        return summary;
    }

    private void collect(SvnStatus status, Map<ModelPath, EntryStatus> found, Set<ModelPath> externals,
                         SVNWCContext wcContext, boolean full) throws SVNException {
        File file = status.getPath();
        ModelPath path = relativize(file);
        if (path == null) {
            return;
        }
        SVNStatusType nodeStatus = status.getNodeStatus();
        if (nodeStatus == SVNStatusType.STATUS_EXTERNAL) {
            // The definition in the parent: the external's own walk reports the directory later.
            externals.add(path);
            if (found.containsKey(path)) {
                return;
            }
        }
        boolean external = externals.contains(path);
        StatusType state = status.isConflicted() ? StatusType.CONFLICTED : StatusType.of(nodeStatus);
        boolean directory = status.getKind() == SVNNodeKind.DIR
                || status.getKind() != SVNNodeKind.FILE && file.isDirectory();
        EntryStatus entry;
        if (directory) {
            entry = new DirectoryStatus(root, path, null, null, -1, null, null, null, -1, -1, false, false, null, null,
                    false, EntryChange.SELF, null, null, -1, null, state, external || file.equals(workingCopyRoot));
        } else {
            entry = new FileStatus(root, path, null, null, -1, null, null, null, -1, -1, false, false, null, null,
                    null, null, false, false, status.isConflicted() && status.isVersioned() ? wcContext.getTreeConflict(file) : null,
                    status.getFileSize(), -1, null, -1, state, status.getKind() == SVNNodeKind.FILE);
        }
        fill(entry, status, wcContext, full || context == null || context.getOptions() == null
                || context.getOptions().isProperties());
        if (external) {
            entry.versioningStatus = VersioningStatus.EXTERNAL;
        }
        found.put(path, entry);
    }

    /**
     * Copies what Subversion reports for the entry into the status.
     */
    static void fill(EntryStatus entry, SvnStatus status, SVNWCContext wcContext, boolean readProperties) throws SVNException {
        SVNStatusType nodeStatus = status.getNodeStatus();
        boolean versioned = status.isVersioned() && nodeStatus != SVNStatusType.STATUS_UNVERSIONED
                && nodeStatus != SVNStatusType.STATUS_IGNORED && nodeStatus != SVNStatusType.STATUS_NONE;
        entry.versioningStatus = versioned ? VersioningStatus.VERSIONED : VersioningStatus.UNVERSIONED;
        entry.dbType = StatusType.of(status.getTextStatus());
        entry.kind = StatusKind.of(nodeStatus);
        entry.propertiesKind = StatusKind.of(status.getPropertiesStatus());
        if (!versioned) {
            // An unversioned directory with an administrative area of its own is the root of a
            // nested working copy; it keeps that working copy's URL (none when it cannot be read,
            // e.g. in an older format).
            if (entry instanceof DirectoryStatus && nodeStatus == SVNStatusType.STATUS_UNVERSIONED
                    && new File(entry.getFile(), SVNFileUtil.getAdminDirectoryName()).isDirectory()) {
                try {
                    entry.location = RepositoryUrl.of(wcContext.getNodeUrl(entry.getFile()));
                } catch (SVNException e) {
                    entry.location = null;
                }
            }
            return;
        }
        SVNURL rootUrl = status.getRepositoryRootUrl();
        if (rootUrl != null && status.getRepositoryRelativePath() != null) {
            entry.location = RepositoryUrl.of(rootUrl.appendPath(status.getRepositoryRelativePath(), false));
            entry.repositoryRoot = RepositoryUrl.of(rootUrl);
        }
        entry.uuid = status.getRepositoryUuid();
        entry.revision = status.getChangedRevision();
        entry.baseRevision = status.getRevision();
        entry.date = status.getChangedDate() != null ? status.getChangedDate().getTime() : -1;
        entry.author = status.getChangedAuthor();
        entry.depth = toDepth(status.getDepth());
        entry.lock = status.getLock();
        entry.locked = status.getLock() != null;
        entry.changelist = status.getChangelist();
        entry.copied = status.isCopied();
        if (entry.copied) {
            SVNWCContext.NodeCopyFromInfo copyFrom = wcContext.getNodeCopyFromInfo(status.getPath(),
                    SVNWCContext.NodeCopyFromField.url, SVNWCContext.NodeCopyFromField.rev);
            if (copyFrom != null && copyFrom.url != null) {
                entry.copyFromUrl = RepositoryUrl.of(copyFrom.url);
                entry.copyFromRevision = copyFrom.rev;
            }
        }
        entry.switched = status.isSwitched();
        entry.workingCopyLocked = status.isWcLocked();
        boolean propertiesChanged = status.getPropertiesStatus() == SVNStatusType.STATUS_MODIFIED
                || status.getPropertiesStatus() == SVNStatusType.STATUS_CONFLICTED;
        entry.modified = nodeStatus != SVNStatusType.STATUS_NORMAL || propertiesChanged;
        boolean present = nodeStatus != SVNStatusType.STATUS_MISSING && nodeStatus != SVNStatusType.STATUS_DELETED;
        if (present && (readProperties || propertiesChanged)) {
            SVNProperties actual = wcContext.getActualProps(status.getPath());
            entry.properties = PropertySet.of(actual);
            if (propertiesChanged) {
                entry.propertyChanges = PropertyChanges.between(wcContext.getPristineProps(status.getPath()), actual);
            }
        }
        if (status.isConflicted()) {
            SVNWCContext.ConflictInfo conflict = wcContext.getConflicted(status.getPath(), true, true, true);
            SVNTreeConflictDescription tree = wcContext.getTreeConflict(status.getPath());
            if (conflict != null || tree != null) {
                entry.conflicts = new ConflictInfo(conflict != null ? conflict.baseFile : null,
                        conflict != null ? conflict.repositoryFile : null, conflict != null ? conflict.localFile : null,
                        conflict != null ? conflict.propRejectFile : null, tree);
                entry.conflictInfo = new ConflictFileInfo(entry.conflicts.getOldFile(), entry.conflicts.getNewFile(),
                        entry.conflicts.getWorkingFile(), entry.conflicts.getPropertyRejectFile());
            }
        }
    }

    /**
     * Reports the entries parents first, each directory followed by its files and then by its
     * subdirectories.
     */
    private void report(Map<ModelPath, EntryStatus> found, StatusVisitor visitor, CancelChecker cancel) throws SVNException {
        Map<ModelPath, List<ModelPath>> children = new TreeMap<ModelPath, List<ModelPath>>(new PathOrder());
        List<ModelPath> tops = new ArrayList<ModelPath>();
        for (Iterator it = found.keySet().iterator(); it.hasNext();) {
            ModelPath path = (ModelPath) it.next();
            ModelPath parent = path.isRoot() ? null : path.getParent();
            if (parent != null && found.containsKey(parent)) {
                List<ModelPath> list = children.get(parent);
                if (list == null) {
                    list = new ArrayList<ModelPath>();
                    children.put(parent, list);
                }
                list.add(path);
            } else {
                tops.add(path);
            }
        }
        for (Iterator it = tops.iterator(); it.hasNext();) {
            reportTree((ModelPath) it.next(), found, children, visitor, cancel);
        }
    }

    private void reportTree(ModelPath path, Map<ModelPath, EntryStatus> found, Map<ModelPath, List<ModelPath>> children,
                            StatusVisitor visitor, CancelChecker cancel) throws SVNException {
        if (cancel != null && cancel.shouldCancel()) {
            throw new ScanAbortedException("The scan was stopped.", String.valueOf(root));
        }
        EntryStatus entry = found.get(path);
        if (entry instanceof FileStatus) {
            visitor.onFileStatus((FileStatus) entry);
            return;
        }
        visitor.onDirectoryStatus((DirectoryStatus) entry);
        List<ModelPath> below = children.containsKey(path) ? children.get(path) : Collections.<ModelPath>emptyList();
        for (Iterator it = below.iterator(); it.hasNext();) {
            ModelPath child = (ModelPath) it.next();
            if (found.get(child) instanceof FileStatus) {
                visitor.onFileStatus((FileStatus) found.get(child));
            }
        }
        for (Iterator it = below.iterator(); it.hasNext();) {
            ModelPath child = (ModelPath) it.next();
            if (found.get(child) instanceof DirectoryStatus) {
                reportTree(child, found, children, visitor, cancel);
            }
        }
    }

    private ModelPath relativize(File file) {
        String base = root.getAbsolutePath();
        String text = file.getAbsolutePath();
        if (text.equals(base)) {
            return RepositoryPath.of("");
        }
        if (!text.startsWith(base + File.separator)) {
            return null;
        }
        return RepositoryPath.of(text.substring(base.length() + 1).replace(File.separatorChar, '/'));
    }

    static SVNDepth toSvnDepth(DepthSetting depth) {
        return StatusScanner.toSvnDepth(depth);
    }

    static DepthSetting toDepth(SVNDepth depth) {
        if (depth == SVNDepth.EMPTY) {
            return DepthSetting.EMPTY;
        } else if (depth == SVNDepth.FILES) {
            return DepthSetting.FILES;
        } else if (depth == SVNDepth.IMMEDIATES) {
            return DepthSetting.IMMEDIATES;
        } else if (depth == SVNDepth.INFINITY) {
            return DepthSetting.INFINITY;
        }
        return null;
    }

    /**
     * Whether a scan found any local change.
     */
    public static final class Summary {
        boolean changes;

        public boolean hasChanges() {
            return changes;
        }
    }

    /**
     * Orders paths so that a directory comes before its children and siblings by name.
     */
    static final class PathOrder implements java.util.Comparator<ModelPath> {
        public int compare(ModelPath a, ModelPath b) {
            return a.getRelativePath().replace('/', '\u0000').compareTo(b.getRelativePath().replace('/', '\u0000'));
        }
    }
}
