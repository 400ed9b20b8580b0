package talvatra;

import java.util.Iterator;

/**
 * Builds the tree of a revision's changed paths below a location.
 */
public final class ChangedItems {
    private ChangedItems() {
    }

    /**
     * A root for path whose children are the paths of the revision at or below basePath, named
     * relative to basePath. The root carries the change of path itself, if the revision changed
     * it.
     */
    public static ChangedItem create(RawLogEntry entry, RepositoryUrl path, RepositoryUrl basePath, ColorScheme formatter) {
        ChangedPath own = null;
        for (Iterator it = entry.getChangedPaths().iterator(); it.hasNext(); ) {
            ChangedPath changed = (ChangedPath) it.next();
            if (changed.getUrl().equals(path)) {
                own = changed;
            }
        }
        ChangedItem root = new ChangedItem(path != null ? formatter.formatPath(path) : "", path,
                own != null ? own.getKind() : null, own != null ? own.getCopyFrom() : null);
        root.setChange(own, entry.getRevision());
        for (Iterator it = entry.getChangedPaths().iterator(); it.hasNext(); ) {
            ChangedPath changed = (ChangedPath) it.next();
            ModelPath relative = basePath != null ? changed.getUrl().relativeTo(basePath) : null;
            if (relative == null || relative.isRoot()) {
                continue;
            }
            ChangedItem child = new ChangedItem(relative.getRelativePath(), changed.getUrl(), changed.getKind(), changed.getCopyFrom());
            child.setChange(changed, entry.getRevision());
            root.addChild(child);
        }
        return root;
    }
}
