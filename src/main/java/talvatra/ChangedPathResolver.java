package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Maps paths that commits changed (repository URLs, changed paths, revision items or working-copy
 * entries) to the entries of the open project, and has the project read their status again.
 */
abstract class ChangedPathResolver {
    private final ChangeSetHolder source;
    private final ProjectWindow window;

    ChangedPathResolver(ChangeSetHolder source, ProjectWindow window) {
        this.source = source;
        this.window = window;
    }

    /**
     * The project entry of a revision item; null when it has none.
     */
    protected abstract EntryPath findItem(RevisionItem revisionItem);

    /**
     * The project entry at the URL: below the root of one of the project's working copies; null
     * when the URL lies outside all of them.
     */
    protected EntryPath findPath(RepositoryUrl url) {
        if (url == null) {
            return null;
        }
        for (Iterator it = source.getTreeModels().iterator(); it.hasNext(); ) {
            LocalTreeModel model = (LocalTreeModel) it.next();
            RepositoryUrl rootUrl = model.getUrl();
            ModelPath relative = rootUrl != null ? url.relativeTo(rootUrl) : null;
            if (relative != null) {
                return EntryPath.resolve(model.getRootEntryPath(), relative);
            }
        }
        return null;
    }

    /**
     * Refreshes the project entries of the given paths; paths outside the project are skipped.
     */
    void resolve(List items) {
        List paths = new ArrayList();
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            Object item = it.next();
            EntryPath path;
            if (item instanceof EntryPath) {
                path = (EntryPath) item;
            } else if (item instanceof ChangePath) {
                path = findPath(((ChangePath) item).getUrl());
            } else if (item instanceof RepositoryUrl) {
                path = findPath((RepositoryUrl) item);
            } else if (item instanceof RevisionItem) {
                path = findItem((RevisionItem) item);
            } else {
                path = null;
            }
            if (path != null && !paths.contains(path)) {
                paths.add(path);
            }
        }
        if (!paths.isEmpty()) {
            window.getContext().getNotifier().refreshFiles(paths);
        }
    }
}
