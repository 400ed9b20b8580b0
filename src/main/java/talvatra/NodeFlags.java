/*
 * Models working-copy node states as a closed set of shared singleton constants, compared by
 * identity. Each constant carries a display name and whether it counts as versioned. Scan results
 * are mapped onto them by from(EntryStatus) and of(UnversionedItem). The static sets group them
 * for filtering, and of and extend build further read-only sets. NORMAL, VERSIONED and DEFAULT are
 * the same object as UNCHANGED, and DELETED is the same object as REMOVED, so == comparisons treat
 * each alias as its target.
 */
package talvatra;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.miratra.svn.status.EntryStatus;
import com.miratra.svn.status.StatusKind;
import com.miratra.svn.status.StatusType;
import com.miratra.svn.status.UnversionedItem;
import com.miratra.svn.status.VersioningStatus;

/**
 * The state of a working-copy node as the file views show it: unversioned or ignored, or the
 * versioned change it carries.
 */
public final class NodeFlags {
    /**
     * The second constructor argument is what isVersioned returns: true for NONE through
     * INCOMPLETE, false for the five states from NESTED_ROOT on.
     */
    public static final NodeFlags NONE = new NodeFlags("none", true);
    public static final NodeFlags UNCHANGED = new NodeFlags("unchanged", true);
    public static final NodeFlags NORMAL = UNCHANGED;
    public static final NodeFlags MODIFIED = new NodeFlags("modified", true);
    public static final NodeFlags PROPERTIES_MODIFIED = new NodeFlags("properties modified", true);
    public static final NodeFlags ADDED = new NodeFlags("added", true);
    public static final NodeFlags COPIED = new NodeFlags("copied", true);
    public static final NodeFlags HISTORY_SCHEDULED = new NodeFlags("added with history", true);
    public static final NodeFlags REMOVED = new NodeFlags("removed", true);
    public static final NodeFlags DELETED = REMOVED;
    public static final NodeFlags REPLACED = new NodeFlags("replaced", true);
    public static final NodeFlags MISSING = new NodeFlags("missing", true);
    public static final NodeFlags CONFLICTED = new NodeFlags("conflicted", true);
    public static final NodeFlags MERGED = new NodeFlags("merged", true);
    public static final NodeFlags LOCKED = new NodeFlags("locked", true);
    public static final NodeFlags OBSTRUCTED = new NodeFlags("obstructed", true);
    public static final NodeFlags INCOMPLETE = new NodeFlags("incomplete", true);
    public static final NodeFlags NESTED_ROOT = new NodeFlags("nested root", false);
    public static final NodeFlags AUXILIARY = new NodeFlags("auxiliary", false);
    public static final NodeFlags REMOTE = new NodeFlags("remote", false);
    public static final NodeFlags UNVERSIONED = new NodeFlags("unversioned", false);
    public static final NodeFlags IGNORED = new NodeFlags("ignored", false);
    public static final NodeFlags VERSIONED = UNCHANGED;
    public static final NodeFlags DEFAULT = UNCHANGED;

    /**
     * NONE is the only constant left out of ALL. FILE_KINDS omits every removed, missing,
     * obstructed, incomplete and non-versioned state. VERSIONED_STATUSES holds exactly the
     * constants built with versioned true, apart from NONE.
     */
    public static final Set ALL = Collections.unmodifiableSet(new HashSet(Arrays.asList(new NodeFlags[]{
            UNCHANGED, MODIFIED, PROPERTIES_MODIFIED, ADDED, COPIED, HISTORY_SCHEDULED, REMOVED, REPLACED, MISSING,
            CONFLICTED, MERGED, LOCKED, OBSTRUCTED, INCOMPLETE, NESTED_ROOT, AUXILIARY, REMOTE, UNVERSIONED, IGNORED})));
    public static final Set FILE_KINDS = Collections.unmodifiableSet(new HashSet(Arrays.asList(new NodeFlags[]{
            UNCHANGED, MODIFIED, PROPERTIES_MODIFIED, ADDED, COPIED, HISTORY_SCHEDULED, REPLACED, CONFLICTED, MERGED,
            LOCKED})));
    public static final Set VERSIONED_STATUSES = Collections.unmodifiableSet(new HashSet(Arrays.asList(new NodeFlags[]{
            UNCHANGED, MODIFIED, PROPERTIES_MODIFIED, ADDED, COPIED, HISTORY_SCHEDULED, REMOVED, REPLACED, MISSING,
            CONFLICTED, MERGED, LOCKED, OBSTRUCTED, INCOMPLETE})));

    private final String name;
    private final boolean versioned;

    private NodeFlags(String name, boolean versioned) {
        this.name = name;
        this.versioned = versioned;
    }

    /**
     * The state of a directory as a status scan reports it.
     */
    public static NodeFlags from(EntryStatus status) {
        // The branch order decides ties: an ignored type wins over any versioning status, and
        // unversioned is tested before the null or NONE type. The property status is consulted
        // only when the working-copy type matched none of the earlier branches, so a file with
        // both text and property changes maps to MODIFIED. COPIED, MERGED, LOCKED, INCOMPLETE,
        // AUXILIARY and REMOTE are never returned here.
        StatusType type = status.getWcType();
        if (type == StatusType.IGNORED) {
            return IGNORED;
        } else if (status.getVersioningStatus() == VersioningStatus.UNVERSIONED || type == StatusType.UNVERSIONED) {
            // Only the root of a nested working copy has a repository location while unversioned.
            return status.getLocation() != null ? NESTED_ROOT : UNVERSIONED;
        } else if (type == null || type == StatusType.NONE) {
            return NONE;
        } else if (type == StatusType.ADDED) {
            // An added path with a copy source becomes HISTORY_SCHEDULED rather than COPIED.
            return status.isCopied() ? HISTORY_SCHEDULED : ADDED;
        } else if (type == StatusType.DELETED) {
            return REMOVED;
        } else if (type == StatusType.REPLACED) {
            return REPLACED;
        } else if (type == StatusType.MODIFIED) {
            return MODIFIED;
        } else if (type == StatusType.CONFLICTED) {
            return CONFLICTED;
        } else if (type == StatusType.MISSING) {
            return MISSING;
        } else if (type == StatusType.OBSTRUCTED) {
            return OBSTRUCTED;
        } else if (status.getPropertiesKind() == StatusKind.MODIFIED) {
            return PROPERTIES_MODIFIED;
        }
        return UNCHANGED;
    }

    /**
     * Ignored items map to IGNORED, all others to UNVERSIONED.
     */
    public static NodeFlags of(UnversionedItem item) {
        return item.isIgnored() ? IGNORED : UNVERSIONED;
    }

    public static Set of(NodeFlags... flags) {
        return Collections.unmodifiableSet(new HashSet(Arrays.asList(flags)));
    }

    /**
     * The set with the given flags added.
     */
    public static Set extend(Set flags, NodeFlags... more) {
        // Copies the given set first, so the caller's set is left unchanged; flags already present
        // are absorbed as duplicates by the set.
        Set result = new HashSet(flags);
        result.addAll(Arrays.asList(more));
        return Collections.unmodifiableSet(result);
    }

    public boolean isVersioned() {
        return versioned;
    }

    public boolean isRemoved() {
        // True for DELETED as well, since it is the same object as REMOVED.
        return this == REMOVED || this == MISSING;
    }

    @Override
    public String toString() {
        return name;
    }
}
