package talvatra;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.internal.wc.SVNExternal;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCUtil;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;

import com.miratra.svn.status.RemoteStatus;

/**
 * A directory (part) of the working-copy model: its path below the project root, where it lies on
 * disk and in the repository, and its local and remote state. Built and copied with ModelBuilder.
 */
public class LogEntry3 implements RepositoryContext2, TreeItem {
    final ModelPath path;
    final EntryPath entryPath;
    final RepositoryUrl location;
    final long revision;
    final WorkingCopyInfo workingCopy;
    final boolean external;
    final RemoteStatus remoteStatus;
    final PropertyState propertyState;
    final EntryDetails details;
    final NodeFlags flags;
    final boolean dirty;
    final DepthSetting depth;
    final boolean workingCopyRoot;
    final TreeConflict treeConflict;
    final Long revisionValue;
    final long baseRevision;
    final Long size;
    final RemoteStatus update;
    final Long updateRevision;
    final boolean modified;
    final Date date;
    final FileState lockState;
    final LockInfo2 lockInfo;
    final List entries;
    final ChangeSet changelist;
    final ChangeFlag committableFlag;
    final ChangeFlag newFlag;
    final boolean switched;
    final boolean workingCopyLocked;
    final String lockOwner;
    private Long pinnedRevision;
    private boolean pinnedRevisionRead;

    LogEntry3(ModelBuilder builder) {
        this.path = builder.path;
        this.entryPath = builder.entryPath;
        this.location = builder.location;
        this.revision = builder.revision;
        this.workingCopy = builder.workingCopy;
        this.external = builder.external;
        this.remoteStatus = builder.remoteStatus;
        this.propertyState = builder.propertyState;
        this.details = builder.details;
        this.flags = builder.flags;
        this.dirty = builder.dirty;
        this.depth = builder.depth;
        this.workingCopyRoot = builder.workingCopyRoot;
        this.treeConflict = builder.treeConflict;
        this.revisionValue = builder.revisionValue;
        this.baseRevision = builder.baseRevision;
        this.size = builder.size;
        this.update = builder.update;
        this.updateRevision = builder.updateRevision;
        this.modified = builder.modified;
        this.date = builder.date;
        this.lockState = builder.lockState;
        this.lockInfo = builder.lockInfo;
        this.entries = builder.entries;
        this.changelist = builder.changelist;
        this.committableFlag = builder.committableFlag;
        this.newFlag = builder.newFlag;
        this.switched = builder.switched;
        this.workingCopyLocked = builder.workingCopyLocked;
        this.lockOwner = builder.lockOwner;
    }

    public ModelPath getPath() {
        return path;
    }

    public EntryPath getEntryPath() {
        return entryPath;
    }

    public File getFile() {
        return entryPath != null ? entryPath.getFile() : null;
    }

    public String getName() {
        return path.getName();
    }

    public boolean isRoot() {
        return path.isRoot();
    }

    public boolean isFile() {
        return false;
    }

    /**
     * The repository URL of the directory; null when it is not versioned.
     */
    public RepositoryUrl getLocation() {
        return location;
    }

    public RepositoryUrl getUrl() {
        return location;
    }

    public Long getRevision() {
        return revision != -1 ? Long.valueOf(revision) : null;
    }

    /**
     * The working copy the directory belongs to; an external has its own.
     */
    public WorkingCopyInfo getWorkingCopy() {
        return workingCopy;
    }

    public boolean isExternal() {
        return external;
    }

    /**
     * What changed in the repository; null when nothing did or remote state is unknown.
     */
    public RemoteStatus getRemoteStatus() {
        return remoteStatus;
    }

    public PropertyState getPropertyState() {
        return propertyState;
    }

    /**
     * The log details of the directory's last change.
     */
    /**
     * The author of the last change; null until the details are loaded.
     */
    public String getLastChangedAuthor() {
        return details != null ? details.getAuthor() : null;
    }

    public Long getLastChangedRevision() {
        return revisionValue;
    }

    public Date getLastChangedDate() {
        return details != null && details.getDate() != null ? details.getDate() : date;
    }

    public Date getCommittedDate() {
        return date;
    }

    public EntryDetails getDetails() {
        return details;
    }

    /**
     * The local state of the directory.
     */
    public NodeFlags getFlags() {
        return flags;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * The depth the directory is checked out with; null when it is not known.
     */
    public DepthSetting getDepth() {
        return depth;
    }

    /**
     * True for the top directory of a working copy, an external included.
     */
    public boolean isWorkingCopyRoot() {
        return workingCopyRoot;
    }

    public TreeConflict getTreeConflict() {
        return treeConflict;
    }

    /**
     * The revision of the last change; null when it is not known.
     */
    public Long getRevisionValue() {
        return revisionValue;
    }

    /**
     * The revision the directory is checked out at; -1 when it is not known.
     */
    public long getBaseRevision() {
        return baseRevision;
    }

    public Long getSize() {
        return size;
    }

    /**
     * What the last status scan with repository access reported for the directory.
     */
    public RemoteStatus getUpdate() {
        return update;
    }

    public Long getUpdateRevision() {
        return updateRevision;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * The date of the last change; null when it is not known.
     */
    public Date getDate() {
        return date;
    }

    public FileState getLockState() {
        return lockState;
    }

    public LockInfo2 getLockInfo() {
        return lockInfo;
    }

    /**
     * The auxiliary entries recorded for the directory (ModelEntry).
     */
    public List getEntries() {
        return entries;
    }

    /**
     * The change set the directory belongs to; null when it belongs to none.
     */
    public ChangeSet getChangelist() {
        return changelist;
    }

    /**
     * Whether the files of the directory hold committable changes.
     */
    public ChangeFlag getChangeFlag() {
        return committableFlag;
    }

    /**
     * Whether the directory holds changes that belong to no change set yet.
     */
    public ChangeFlag getPropertyFlag() {
        return newFlag;
    }

    /**
     * The status of the working copy (part) the directory belongs to; null before it is known.
     */
    public ModelPartFilter getRootFilter() {
        return workingCopy != null ? workingCopy.getFilter() : null;
    }

    /**
     * False for a directory that exists only in the repository and is not checked out.
     */
    public boolean isIncluded() {
        return flags != NodeFlags.REMOTE;
    }

    /**
     * False while the directory's contents have not been scanned yet.
     */
    public boolean isDirectory() {
        return flags != NodeFlags.NONE;
    }

    /**
     * False where no versioned child can be below the directory: it is unversioned, ignored or
     * removed.
     */
    public boolean acceptsChildren() {
        return flags != NodeFlags.UNVERSIONED && flags != NodeFlags.IGNORED && !flags.isRemoved();
    }

    /**
     * True when the directory is switched relative to its parent.
     */
    public boolean isSwitched() {
        return switched;
    }

    /**
     * True when the working copy's administrative area is locked at the directory, so a cleanup
     * is needed.
     */
    public boolean isLocked() {
        return workingCopyLocked;
    }

    /**
     * The owner of the repository lock on the directory; null when it has none.
     */
    public String getLockOwner() {
        return lockOwner;
    }

    /**
     * The directory's own property state.
     */
    public PropertyState getLocalState() {
        return propertyState;
    }

    /**
     * How the direct children of the directory changed in the repository: MODIFIED when one
     * did, CONFLICTED when such a child is also changed locally, NONE otherwise.
     */
    public PropertyState getRemoteState() {
        boolean remote = false;
        boolean conflicting = false;
        ModelQuery tree = workingCopy != null ? workingCopy.getTree() : null;
        if (tree == null) {
            return PropertyState.NONE;
        }
        for (ModelNode file : tree.getFiles(path)) {
            if (RemoteStatus.isChanged(file.getRemoteStatus())) {
                remote = true;
                conflicting |= file.isModified();
            }
        }
        for (LogEntry3 directory : tree.getSubdirectories(path)) {
            if (RemoteStatus.isChanged(directory.getRemoteStatus())) {
                remote = true;
                conflicting |= directory.isModified();
            }
        }
        return !remote ? PropertyState.NONE : conflicting ? PropertyState.CONFLICTED : PropertyState.MODIFIED;
    }

    /**
     * How the direct children of the directory changed locally: CONFLICTED when one is in
     * conflict, MODIFIED when one is modified, NONE otherwise.
     */
    public PropertyState getLocalChildState() {
        ModelQuery tree = workingCopy != null ? workingCopy.getTree() : null;
        if (tree == null) {
            return PropertyState.NONE;
        }
        PropertyState result = PropertyState.NONE;
        for (ModelNode file : tree.getFiles(path)) {
            if (!file.getState().isEmpty()) {
                return PropertyState.CONFLICTED;
            }
            if (file.isModified()) {
                result = PropertyState.MODIFIED;
            }
        }
        for (LogEntry3 directory : tree.getSubdirectories(path)) {
            if (directory.getTreeConflict() != null) {
                return PropertyState.CONFLICTED;
            }
            if (directory.isModified()) {
                result = PropertyState.MODIFIED;
            }
        }
        return result;
    }

    /**
     * For an external: the revision its svn:externals definition fixes it to; null when the
     * definition fixes none (or the directory is no external). Read once from the definition.
     */
    public synchronized Long getPinnedRevision() {
        if (!pinnedRevisionRead) {
            pinnedRevisionRead = true;
            pinnedRevision = external ? readPinnedRevision(getFile()) : null;
        }
        return pinnedRevision;
    }

    /**
     * Looks for the definition of the external in the svn:externals properties of the versioned
     * directories above it.
     */
    private static Long readPinnedRevision(File directory) {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            String relative = directory.getName();
            for (File ancestor = directory.getParentFile(); ancestor != null && SVNWCUtil.isVersionedDirectory(ancestor);
                 ancestor = ancestor.getParentFile()) {
                SVNProperties properties = factory.getWcContext().getActualProps(ancestor);
                String definition = properties != null ? properties.getStringValue(SVNProperty.EXTERNALS) : null;
                if (definition != null) {
                    SVNExternal[] defined = SVNExternal.parseExternals(ancestor, definition);
                    for (int i = 0; i < defined.length; i++) {
                        if (relative.equals(defined[i].getPath())) {
                            SVNRevision revision = defined[i].getRevision();
                            long number = revision != null ? revision.getNumber() : -1;
                            return number >= 0 ? Long.valueOf(number) : null;
                        }
                    }
                }
                relative = ancestor.getName() + "/" + relative;
            }
        } catch (SVNException e) {
            LoggerFactory.getLogger("talvatra.status").warn("Can't read the externals above " + directory + ": " + e.getMessage());
        } finally {
            factory.dispose();
        }
        return null;
    }

    public String toString() {
        return path.toString();
    }
}
