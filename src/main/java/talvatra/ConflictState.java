package talvatra;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.tmatesoft.svn.core.wc.SVNStatusType;

import com.miratra.svn.status.EntryStatus;
import com.miratra.svn.status.StatusKind;
import com.miratra.svn.status.StatusType;
import com.miratra.svn.status.VersionedItem;
import com.miratra.svn.status.VersioningStatus;

/**
 * The status of a versioned item (normal, modified, added, conflicted, ...), and the kinds of
 * conflict (text, property, tree).
 */
public final class ConflictState {
    public static final ConflictState NONE = new ConflictState("none");
    public static final ConflictState NORMAL = new ConflictState("normal");
    public static final ConflictState UNCHANGED = NORMAL;
    public static final ConflictState MODIFIED = new ConflictState("modified");
    public static final ConflictState PROPERTIES_MODIFIED = new ConflictState("properties modified");
    public static final ConflictState ADDED = new ConflictState("added");
    public static final ConflictState COPIED = new ConflictState("copied");
    public static final ConflictState DELETED = new ConflictState("deleted");
    public static final ConflictState REMOVED = DELETED;
    public static final ConflictState REPLACED = new ConflictState("replaced");
    public static final ConflictState MISSING = new ConflictState("missing");
    public static final ConflictState CONFLICTED = new ConflictState("conflicted");
    public static final ConflictState TREE_CONFLICTED = new ConflictState("tree conflicted");
    public static final ConflictState MERGED = new ConflictState("merged");
    public static final ConflictState LOCKED = new ConflictState("locked");
    public static final ConflictState OBSTRUCTED = new ConflictState("obstructed");
    public static final ConflictState INCOMPLETE = new ConflictState("incomplete");
    public static final ConflictState EXTERNAL = new ConflictState("external");
    public static final ConflictState SWITCHED = new ConflictState("switched");
    public static final ConflictState REMOTE = new ConflictState("remote");
    public static final ConflictState REMOTE_CHANGED = new ConflictState("remote changed");
    public static final ConflictState UNVERSIONED = new ConflictState("unversioned");
    /**
     * A status scan gives unversioned files and directories the one state UNVERSIONED.
     */
    public static final ConflictState UNVERSIONED_FILE = UNVERSIONED;
    public static final ConflictState UNVERSIONED_DIRECTORY = UNVERSIONED;
    public static final ConflictState IGNORED = new ConflictState("ignored");
    public static final ConflictState TEXT = new ConflictState("text conflict");
    /**
     * A file of the project window in text conflict: its node has the conflicted state.
     */
    public static final ConflictState TEXT_CONFLICT = CONFLICTED;
    /**
     * A file whose conflict files (.mine, .rN) lie beside it, as the status scan marks it: in
     * conflict.
     */
    public static final ConflictState PROPERTY = CONFLICTED;
    public static final ConflictState TREE = new ConflictState("tree conflict");
    public static final ConflictState TREE_CONFLICT = TREE;

    public static final Set ALL = setOf(NORMAL, MODIFIED, PROPERTIES_MODIFIED, ADDED, COPIED, DELETED, REPLACED, MISSING,
            CONFLICTED, TREE_CONFLICTED, MERGED, LOCKED, OBSTRUCTED, INCOMPLETE, EXTERNAL, SWITCHED);
    public static final Set EMPTY_SET = Collections.EMPTY_SET;
    /**
     * The states the Fix command can resolve by changing a file name back to its versioned case:
     * the versioned name is missing on disk.
     */
    public static final Set RESOLVABLE = setOf(MISSING);
    public static final Set VERSIONED_STATES = ALL;
    /**
     * The states of the files that can be locked (LockOperation.ignoredFileNames): every versioned
     * state.
     */
    public static final Set IGNORED_NAMES = VERSIONED_STATES;

    private final String name;

    private ConflictState(String name) {
        this.name = name;
    }

    /**
     * The status of the item: a conflict wins over the node status.
     */
    public static ConflictState of(VersionedItem item) {
        if (item.isConflicted()) {
            return CONFLICTED;
        }
        SVNStatusType status = item.getContentStatus();
        if (status == SVNStatusType.STATUS_MODIFIED) {
            return MODIFIED;
        } else if (status == SVNStatusType.STATUS_ADDED) {
            return item.isCopied() ? COPIED : ADDED;
        } else if (status == SVNStatusType.STATUS_DELETED) {
            return DELETED;
        } else if (status == SVNStatusType.STATUS_REPLACED) {
            return REPLACED;
        } else if (status == SVNStatusType.STATUS_MISSING) {
            return MISSING;
        } else if (status == SVNStatusType.STATUS_OBSTRUCTED) {
            return OBSTRUCTED;
        } else if (status == SVNStatusType.STATUS_INCOMPLETE) {
            return INCOMPLETE;
        } else if (status == SVNStatusType.STATUS_EXTERNAL) {
            return EXTERNAL;
        } else if (status == SVNStatusType.STATUS_MERGED) {
            return MERGED;
        } else if (status == SVNStatusType.STATUS_CONFLICTED) {
            return CONFLICTED;
        }
        SVNStatusType properties = item.getPropertyStatus();
        if (properties == SVNStatusType.STATUS_MODIFIED) {
            return PROPERTIES_MODIFIED;
        } else if (properties == SVNStatusType.STATUS_CONFLICTED) {
            return CONFLICTED;
        }
        return NORMAL;
    }

    /**
     * The state of a file as a status scan reports it; a tree conflict wins over the node status.
     */
    public static ConflictState from(EntryStatus status) {
        StatusType type = status.getWcType();
        if (type == StatusType.IGNORED) {
            return IGNORED;
        } else if (status.getVersioningStatus() == VersioningStatus.UNVERSIONED || type == StatusType.UNVERSIONED) {
            return UNVERSIONED;
        } else if (status.getConflicts() != null && status.getConflicts().getTreeConflict() != null) {
            return TREE_CONFLICTED;
        } else if (type == null || type == StatusType.NONE) {
            return NONE;
        } else if (type == StatusType.ADDED) {
            return status.isCopied() ? COPIED : ADDED;
        } else if (type == StatusType.DELETED) {
            return DELETED;
        } else if (type == StatusType.REPLACED) {
            return REPLACED;
        } else if (type == StatusType.MODIFIED) {
            // Subversion's node status is modified for a change of properties alone too.
            return status.getDbType() != StatusType.MODIFIED && status.getPropertiesKind() == StatusKind.MODIFIED
                    ? PROPERTIES_MODIFIED : MODIFIED;
        } else if (type == StatusType.CONFLICTED) {
            return CONFLICTED;
        } else if (type == StatusType.MISSING) {
            return MISSING;
        } else if (type == StatusType.OBSTRUCTED) {
            return OBSTRUCTED;
        } else if (type == StatusType.EXTERNAL) {
            return EXTERNAL;
        } else if (status.getPropertiesKind() == StatusKind.MODIFIED) {
            return PROPERTIES_MODIFIED;
        }
        return NORMAL;
    }

    /**
     * True for a state without any kind of conflict.
     */
    public boolean isEmpty() {
        return this != CONFLICTED && this != TREE_CONFLICTED && this != TEXT && this != PROPERTY && this != TREE;
    }

    /**
     * True for a local change that a commit would send.
     */
    public boolean isChanged() {
        return this == MODIFIED || this == PROPERTIES_MODIFIED || this == ADDED || this == COPIED || this == DELETED
                || this == REPLACED || this == MISSING || this == CONFLICTED || this == TREE_CONFLICTED || this == MERGED;
    }

    public static Set setOf(Object... states) {
        return Collections.unmodifiableSet(new HashSet(Arrays.asList(states)));
    }

    public static Set of(ConflictState... states) {
        return setOf((Object[]) states);
    }

    /**
     * The set with the given states added.
     */
    public static Set extend(Set states, ConflictState... more) {
        Set result = new HashSet(states);
        result.addAll(Arrays.asList(more));
        return Collections.unmodifiableSet(result);
    }

    /**
     * The set without the given state.
     */
    public static Set without(Set states, ConflictState state) {
        Set result = new HashSet(states);
        result.remove(state);
        return Collections.unmodifiableSet(result);
    }

    @Override
    public String toString() {
        return name;
    }
}
