/*
 * Maps each kind of commit change to a status icon and to a ChangeType. getIcon and getStatusKind
 * test the same seven change classes in the same order. ModifiedCommitItem and UncommitableItem
 * are resolved further by their modification kind or conflict state, and any other class throws
 * ConsistencyException. Most icons use a StatusIcon variant for directories and a StatusIcons base
 * icon for files. Every icon that passes through scaleIcon gets the one size fixed at
 * construction, so the rows line up.
 */
package talvatra;

import javax.swing.Icon;

final class StatusIconProvider {
    private final int width;
    private final int height;

    public StatusIconProvider() {
        // all scaled icons share the larger of both reference icon sizes
        Icon baseIcon = StatusIcons.normal.getBaseIcon();
        Icon overlayIcon = StatusIcon.CHANGED.getIcon(false);
        // Example: a 16x16 base icon and a 12x18 overlay give a shared size of 16x18.
        this.width = Math.max(baseIcon.getIconWidth(), overlayIcon.getIconWidth());
        this.height = Math.max(baseIcon.getIconHeight(), overlayIcon.getIconHeight());
    }

    /**
     * The first matching instanceof test wins, so the order only matters if one change is an
     * instance of several of these classes.
     */
    public Icon getIcon(Change change) {
        if (change instanceof DeferredChange) {
            // A deferred change gets the REMOVE status icon unscaled; this is the only branch that
            // skips scaleIcon.
            return getNoneIcon();
        }
        if (change instanceof AddedChange) {
            // Mapping as coded: AddedChange uses the modified icons, MissingChange the added or
            // unversioned icons, and UnversionedItem the obstructed or normal icons.
            return getModifiedIcon(change.getEntry().isDirectory());
        }
        if (change instanceof MissingChange) {
            return getAddedIcon(change.getEntry().isDirectory());
        }
        if (change instanceof UnversionedItem) {
            return getNormalIcon(change.getEntry().isDirectory());
        }
        if (change instanceof CaseChangedItem) {
            // A case change must be a file, because getExternalIcon asserts a non-directory entry.
            return getExternalIcon(change.getEntry().isDirectory());
        }
        if (change instanceof ModifiedCommitItem) {
            return getPropertyIcon((ModifiedCommitItem) change);
        }
        if (change instanceof UncommitableItem) {
            return getTreeConflictIcon((UncommitableItem) change);
        }
        throw new ConsistencyException();
    }

    /**
     * Uses the same class tests as getIcon but maps them separately, so an AddedChange gets REMOVE
     * here while getIcon shows the modified icon. A new change class needs a branch in both
     * methods.
     */
    public ChangeType getStatusKind(Change change) {
        if (change instanceof DeferredChange) {
            return ChangeType.REMOVE;
        }
        if (change instanceof AddedChange) {
            return ChangeType.REMOVE;
        }
        if (change instanceof MissingChange) {
            return ChangeType.ADD;
        }
        if (change instanceof UnversionedItem) {
            return ChangeType.COPY;
        }
        if (change instanceof CaseChangedItem) {
            return ChangeType.MODIFY;
        }
        if (change instanceof ModifiedCommitItem) {
            return getPropertyStatusKind((ModifiedCommitItem) change);
        }
        if (change instanceof UncommitableItem) {
            return ChangeType.UNCOMMITTABLE;
        }
        throw new ConsistencyException();
    }

    private Icon getNoneIcon() {
        return StatusIcon.REMOVE.getIcon(false);
    }

    private Icon getNormalIcon(boolean directory) {
        // Pattern shared by the helpers below: a directory gets a StatusIcon variant and a file
        // the matching StatusIcons base icon, and either one is scaled.
        return scaleIcon(directory ? StatusIcon.OBSTRUCTED.getIcon(false) : StatusIcons.normal.getBaseIcon());
    }

    private Icon getFolderIcon(boolean directory) {
        return scaleIcon(directory ? StatusIcon.COPIED.getIcon(false) : StatusIcons.added.getBaseIcon());
    }

    private Icon getAddedIcon(boolean directory) {
        return scaleIcon(directory ? StatusIcon.ADDED.getIcon(false) : StatusIcons.unversioned.getBaseIcon());
    }

    private Icon getDeletedIcon(boolean directory) {
        return scaleIcon(directory ? StatusIcon.REMOVED.getIcon(false) : StatusIcons.deleted.getBaseIcon());
    }

    private Icon getModifiedIcon(boolean directory) {
        return scaleIcon(directory ? StatusIcon.MODIFIED.getIcon(false) : StatusIcons.modified.getBaseIcon());
    }

    private Icon getConflictIcon(boolean directory) {
        return scaleIcon(directory ? StatusIcon.CONFLICT.getIcon(false) : StatusIcons.conflicted.getBaseIcon());
    }

    private Icon getMergedIcon(boolean directory) {
        // The merged, replaced and obstructed helpers all use the CHANGED icon for directories and
        // differ only for files.
        return scaleIcon(directory ? StatusIcon.CHANGED.getIcon(false) : StatusIcons.ignored.getBaseIcon());
    }

    private Icon getReplacedIcon(boolean directory) {
        return scaleIcon(directory ? StatusIcon.CHANGED.getIcon(false) : StatusIcons.replaced.getBaseIcon());
    }

    private Icon getObstructedIcon(boolean directory) {
        return scaleIcon(directory ? StatusIcon.CHANGED.getIcon(false) : StatusIcons.obstructed.getBaseIcon());
    }

    private Icon getExternalIcon(boolean directory) {
        // Files only; Assert.check rejects a directory entry.
        Assert.check(!directory);
        return scaleIcon(StatusIcons.remoteChanged.getBaseIcon());
    }

    private Icon getIncompleteIcon(boolean directory) {
        return scaleIcon(directory ? StatusIcon.REMOTE.getIcon(false) : StatusIcons.switched.getBaseIcon());
    }

    /**
     * Only the kinds below are handled; any other modification kind throws.
     */
    private Icon getPropertyIcon(ModifiedCommitItem commitItem) {
        // The directory flag is read once and passed to the helper chosen by kind. ADDED uses the
        // folder helper and COPIED the normal one.
        boolean directory = commitItem.getEntry().isDirectory();
        ModificationKind kind = commitItem.getModificationKind();
        if (kind == ModificationKind.ADDED) {
            return getFolderIcon(directory);
        }
        if (kind == ModificationKind.COPIED) {
            return getNormalIcon(directory);
        }
        if (kind == ModificationKind.DELETED) {
            return getDeletedIcon(directory);
        }
        if (kind == ModificationKind.CONFLICTED) {
            return getConflictIcon(directory);
        }
        if (kind == ModificationKind.MERGED || kind == ModificationKind.MODIFIED_CONTENT_PROPERTIES) {
            return getMergedIcon(directory);
        }
        if (kind == ModificationKind.REPLACED) {
            return getReplacedIcon(directory);
        }
        if (kind == ModificationKind.OBSTRUCTED) {
            return getObstructedIcon(directory);
        }
        throw new ConsistencyException();
    }

    private ChangeType getPropertyStatusKind(ModifiedCommitItem commitItem) {
        ModificationKind kind = commitItem.getModificationKind();
        if (kind == ModificationKind.ADDED) {
            return ChangeType.ADD;
        }
        if (kind == ModificationKind.COPIED) {
            return ChangeType.COPY;
        }
        if (kind == ModificationKind.DELETED) {
            return ChangeType.REMOVE;
        }
        if (kind == ModificationKind.CONFLICTED) {
            // CONFLICTED maps to REPLACE here, while its icon comes from the conflict helper.
            return ChangeType.REPLACE;
        }
        // These share MODIFY even though most have their own icon.
        if (kind == ModificationKind.MERGED || kind == ModificationKind.OBSTRUCTED || kind == ModificationKind.REPLACED
                || kind == ModificationKind.MODIFIED_CONTENT_PROPERTIES) {
            return ChangeType.MODIFY;
        }
        throw new ConsistencyException();
    }

    private Icon getLockedIcon(boolean directory) {
        return scaleIcon(directory ? StatusIcon.MISSING.getIcon(false) : StatusIcons.locked.getBaseIcon());
    }

    private Icon getMissingIcon(boolean directory) {
        // Missing items must be files, by the same assertion as getExternalIcon.
        Assert.check(!directory);
        return scaleIcon(StatusIcons.missing.getBaseIcon());
    }

    /**
     * Only LOCKED, MISSING, INCOMPLETE, CONFLICTED and OBSTRUCTED are handled; any other conflict
     * state throws.
     */
    private Icon getTreeConflictIcon(UncommitableItem change) {
        // The directory flag is passed to the helper chosen by state, so a MISSING state on a
        // directory fails the assertion in getMissingIcon.
        boolean directory = change.getEntry().isDirectory();
        ConflictState state = change.getConflictState();
        if (state == ConflictState.LOCKED) {
            return getLockedIcon(directory);
        }
        if (state == ConflictState.MISSING) {
            return getMissingIcon(directory);
        }
        if (state == ConflictState.INCOMPLETE) {
            return getIncompleteIcon(directory);
        }
        if (state == ConflictState.CONFLICTED) {
            // CONFLICTED and OBSTRUCTED reuse the helpers of the matching modification kinds, so
            // they share icons with modified items.
            return getConflictIcon(directory);
        }
        if (state == ConflictState.OBSTRUCTED) {
            return getObstructedIcon(directory);
        }
        throw new ConsistencyException();
    }

    private Icon scaleIcon(Icon icon) {
        // Every scaled icon is brought to the size computed in the constructor through
        // IconUtil.scale.
        return IconUtil.scale(this.width, this.height, icon);
    }
}
