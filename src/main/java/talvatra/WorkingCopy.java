package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnInfo;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * A working copy, given by its root directory, and lookups of local files in working copies. As a
 * locator it places the files below its root as nodes relative to the root.
 */
public final class WorkingCopy implements WorkingCopyLocator {
    private final File root;

    public WorkingCopy(File root) {
        this.root = root;
    }

    public File getRoot() {
        return root;
    }

    /**
     * The repository URL of a versioned file, or null when the file is not versioned. With
     * required set, a file outside a working copy is an error instead.
     */
    public static RepositoryUrl findUrl(File file, boolean required, IgnoreRules rules) throws SVNException {
        try {
            SvnGetInfo getInfo = rules.getOperationFactory().createGetInfo();
            getInfo.setSingleTarget(SvnTarget.fromFile(file.getAbsoluteFile()));
            getInfo.setDepth(SVNDepth.EMPTY);
            getInfo.setRevision(SVNRevision.WORKING);
            SvnInfo info = getInfo.run();
            return info != null ? RepositoryUrl.of(info.getUrl()) : null;
        } catch (SVNException e) {
            if (required) {
                throw e;
            }
            return null;
        }
    }

    /**
     * The versioned file or its nearest versioned ancestor; null when there is none.
     */
    public static File findWorkingCopyFile(File file, boolean required, IgnoreRules rules) throws SVNException {
        for (File f = file.getAbsoluteFile(); f != null; f = f.getParentFile()) {
            if (findUrl(f, false, rules) != null) {
                return f;
            }
        }
        if (required) {
            findUrl(file, true, rules);
        }
        return null;
    }

    /**
     * The working copy whose root is the directory, for recording results that concern the
     * directory as a whole; the given working copy when the directory is its root.
     */
    public static WorkingCopy forDirectory(WorkingCopy workingCopy, NodeInfo directory, boolean create) {
        File dir = directory.getFile().getAbsoluteFile();
        return dir.equals(workingCopy.getRoot().getAbsoluteFile()) ? workingCopy : new WorkingCopy(dir);
    }

    /**
     * The working copy that records the changes of the path; the given working copy for its root.
     */
    public static WorkingCopy forPath(WorkingCopy workingCopy, ModelPath path, boolean create) {
        return path.isEmpty() ? workingCopy : new WorkingCopy(new File(workingCopy.getRoot(), path.getPath()));
    }

    /**
     * Records a change a merge makes to the root directory itself, such as its merge info.
     */
    public void addChange(EventAction action, File directory) {
        ModelPath path = FileNameFormatter.relativize(root, directory);
        NodeChanges changes = NodeChanges.lookup(this, path != null ? path : ModelPath.ROOT, true);
        int code = action == EventAction.ADD ? 0 : action == EventAction.DELETE ? 2 : 1;
        changes.addChange(new ChangeRecord(ConflictMergerFactory.defaultMergeType, changes.getPath(), action, changes.getResolution(),
                changes.getSecondaryResolution(), null, null, code));
    }

    public PathNode resolve(File file, SVNNodeKind kind) {
        PathNode node = tryResolve(file, kind);
        if (node == null) {
            throw new IllegalArgumentException(file + " is not below " + root);
        }
        return node;
    }

    public PathNode tryResolve(File file, SVNNodeKind kind) {
        ModelPath relative = file != null ? FileNameFormatter.relativize(root, file) : null;
        if (relative == null) {
            return null;
        }
        return new PathNode(EntryPath.forFile(file, root), NodeInfo.create(file, kind, file.getAbsolutePath()));
    }

    /**
     * Records the outcome of a property merge of the directory in its conflict log.
     */
    public void recordOutcome(File directory, ConflictOutcome outcome) {
        NodeInfo node = NodeInfo.create(directory, SVNNodeKind.DIR, directory.getAbsolutePath());
        ConflictLog log = ConflictLog.forNode(this, node, true);
        log.addRecord(new ConflictRecord(ConflictMergerFactory.defaultMergeType, log.getBaseFiles(), node, node, outcome, log.getRevision(), null, 0));
    }

    @Override
    public String toString() {
        return root.getPath();
    }
}
