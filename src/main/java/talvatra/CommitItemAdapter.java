/*
 * Presents an internal Change as a commit item. The constructor fixes its CommitItemType once,
 * from the change's runtime class and, for modified items, from its ModificationKind. It also
 * wraps the change's entry as a TypedPath.
 */
package talvatra;

import com.miratra.openapi.talvatra.command.commit.CommitItem;
import com.miratra.openapi.talvatra.command.commit.CommitItemType;
import com.miratra.openapi.talvatra.file.TypedPath;

/**
 * <p>
 * Item for committing.
 * </p>
 */
class CommitItemAdapter implements CommitItem {
    private final CommitItemType type;
    private final TypedPathAdapter path;

    CommitItemAdapter(Change change) {
        // The type is computed at construction, so an unsupported change fails here, before any
        // getter is called.
        type = typeOf(change);
        this.path = new TypedPathAdapter(change.getEntry());
    }

    public TypedPath getPath() {
        return path;
    }

    public CommitItemType getType() {
        return type;
    }

    /**
     * Checks run in order and the first match wins. A ModifiedCommitItem whose kind matches none
     * of the seven kinds listed falls through to the class checks below. If it matches none of
     * those either, it ends in ConsistencyException.
     */
    private static CommitItemType typeOf(Change change) {
        if (change instanceof ModifiedCommitItem) {
            ModificationKind kind = ((ModifiedCommitItem) change).getKind();
            if (kind == ModificationKind.ADDED) return CommitItemType.ADDED;
            if (kind == ModificationKind.COPIED) return CommitItemType.COPIED;
            if (kind == ModificationKind.MODIFIED_CONTENT) return CommitItemType.MODIFIED_CONTENT;
            if (kind == ModificationKind.MODIFIED_CONTENT_PROPERTIES)
                return CommitItemType.MODIFIED_CONTENT_PROPERTIES;
            if (kind == ModificationKind.MODIFIED_PROPERTIES) return CommitItemType.MODIFIED_PROPERTIES;
            if (kind == ModificationKind.REMOVED) return CommitItemType.REMOVED;
            if (kind == ModificationKind.REPLACED) return CommitItemType.REPLACED;
        }

        if (change instanceof CaseChangedItem) {
            return CommitItemType.CASE_CHANGED;
        }
        if (change instanceof DeferredChange) {
            return CommitItemType.EMPTY_PARENT;
        }
        if (change instanceof AddedChange) {
            return CommitItemType.MISSING;
        }
        if (change instanceof UnversionedItem) {
            return CommitItemType.UNVERSIONED;
        }
        if (change instanceof UncommitableItem) {
            return CommitItemType.UNCOMMITABLE;
        }
        if (change instanceof MissingChange) {
            return CommitItemType.UNVERSIONED;
        }
        // Reached for any other class and for a null change. The message carries String.valueOf of
        // the change, which is "null" in the null case.
        throw new ConsistencyException(String.valueOf(change));
    }
}
