package talvatra;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnGetStatus;
import org.tmatesoft.svn.core.wc2.SvnStatus;
import org.tmatesoft.svn.core.wc2.SvnTarget;

import com.miratra.svn.status.EntryStatus;
import com.miratra.svn.status.VersionedItem;

/**
 * Maps Subversion statuses and locks to the states the program shows.
 */
final class EntryStateMapper {
    private EntryStateMapper() {
    }

    /**
     * The lock state of a versioned item; a working-copy root gives ROOT. The repository lock may
     * be null when it is not known.
     */
    public static FileState map(VersionedItem item, SVNLock repositoryLock) {
        if (item.isWorkingCopyRoot()) {
            return FileState.ROOT;
        }
        SVNLock local = item.getLocalLock();
        return map(local != null ? local.getID() : null, repositoryLock, repositoryLock != null);
    }

    /**
     * The lock state of an entry a status scan reported; a working-copy root gives ROOT.
     */
    public static FileState map(EntryStatus status, SVNLock repositoryLock) {
        if (status.isRoot()) {
            return FileState.ROOT;
        }
        SVNLock local = status.getLock();
        return map(local != null ? local.getID() : null, repositoryLock, repositoryLock != null);
    }

    /**
     * The lock state from the working copy's lock token and the repository's lock. Without
     * knowledge of the repository, a token means LOCKED.
     */
    public static FileState map(String localToken, SVNLock repositoryLock, boolean repositoryKnown) {
        if (!repositoryKnown) {
            return localToken != null ? FileState.LOCKED : FileState.NONE;
        }
        if (localToken == null) {
            return repositoryLock != null ? FileState.OTHER : FileState.NONE;
        }
        if (repositoryLock == null) {
            return FileState.BROKEN;
        }
        return localToken.equals(repositoryLock.getID()) ? FileState.LOCKED : FileState.STOLEN;
    }

    /**
     * The state of the entry in the working copy, read with a local status call; NONE for a path
     * that does not exist (yet), such as the destination of a copy.
     */
    public static NodeFlags map(EntryPath path, Repository repository) throws SVNException {
        SvnGetStatus getStatus = repository.createOperationFactory(null).createGetStatus();
        getStatus.setSingleTarget(SvnTarget.fromFile(path.getFile()));
        getStatus.setDepth(SVNDepth.EMPTY);
        getStatus.setReportAll(true);
        getStatus.setReportIgnored(true);
        SvnStatus status = getStatus.run();
        return status != null ? toNodeFlags(status) : NodeFlags.NONE;
    }

    /**
     * The states of the entries below the directory, read with one local status call, keyed by
     * EntryPath. With reportAll unchanged entries are listed too; StateFilter.VERSIONED leaves
     * unversioned and ignored entries out.
     */
    public static Map map(final EntryPath directory, DepthSetting depth, boolean reportAll, Repository repository,
                          final StateFilter filter) throws SVNException {
        final Map states = new LinkedHashMap();
        final File root = directory.getFile();
        SvnGetStatus getStatus = repository.createOperationFactory(null).createGetStatus();
        getStatus.setSingleTarget(SvnTarget.fromFile(root));
        getStatus.setDepth(DepthConverter.toSvnDepth(depth));
        getStatus.setReportAll(reportAll);
        getStatus.setReportIgnored(filter == StateFilter.ALL);
        getStatus.setReceiver(new ISvnObjectReceiver<SvnStatus>() {
            public void receive(SvnTarget target, SvnStatus status) {
                NodeFlags state = toNodeFlags(status);
                if (filter == StateFilter.VERSIONED && (state == NodeFlags.UNVERSIONED || state == NodeFlags.IGNORED)) {
                    return;
                }
                ModelPath relative = FileNameFormatter.relativize(root, status.getPath());
                if (relative != null) {
                    states.put(EntryPath.of(directory, relative), state);
                }
            }
        });
        getStatus.run();
        return states;
    }

    static NodeFlags toNodeFlags(SvnStatus status) {
        SVNStatusType type = status.getNodeStatus();
        if (status.isConflicted()) {
            return NodeFlags.CONFLICTED;
        } else if (type == SVNStatusType.STATUS_IGNORED) {
            return NodeFlags.IGNORED;
        } else if (type == SVNStatusType.STATUS_UNVERSIONED || type == SVNStatusType.STATUS_NONE || !status.isVersioned()) {
            return NodeFlags.UNVERSIONED;
        } else if (type == SVNStatusType.STATUS_ADDED) {
            return status.isCopied() ? NodeFlags.HISTORY_SCHEDULED : NodeFlags.ADDED;
        } else if (type == SVNStatusType.STATUS_DELETED) {
            return NodeFlags.REMOVED;
        } else if (type == SVNStatusType.STATUS_REPLACED) {
            return NodeFlags.REPLACED;
        } else if (type == SVNStatusType.STATUS_MISSING) {
            return NodeFlags.MISSING;
        } else if (type == SVNStatusType.STATUS_MODIFIED) {
            return NodeFlags.MODIFIED;
        } else if (type == SVNStatusType.STATUS_OBSTRUCTED) {
            return NodeFlags.OBSTRUCTED;
        } else if (type == SVNStatusType.STATUS_INCOMPLETE) {
            return NodeFlags.INCOMPLETE;
        } else if (status.getPropertiesStatus() == SVNStatusType.STATUS_MODIFIED) {
            return NodeFlags.PROPERTIES_MODIFIED;
        }
        return NodeFlags.UNCHANGED;
    }
}
