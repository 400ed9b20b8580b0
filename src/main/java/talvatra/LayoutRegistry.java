package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The tag/branch layouts of the repositories the user works with. They are kept in the tag browser
 * settings of the project defaults (project-defaults.xml); findLayout hands out copies, which are
 * edited and then stored or released.
 */
final class LayoutRegistry implements ClientContext {
    private static final String TRUNK = "trunk";
    private static final String BRANCHES = "branches";
    private static final String TAGS = "tags";

    private final ProjectDefaults projectDefaults;
    private final List listeners = new ArrayList();

    LayoutRegistry(@NotNull ProjectDefaults projectDefaults) {
        this.projectDefaults = projectDefaults;
    }

    private List layouts() {
        return projectDefaults.getDefaults().getTagBrowserSettings().getLayouts();
    }

    /**
     * The layout that covers url, as a copy: the stored layout with the deepest root that is url
     * or contains it, its root taking url's user name (so that URLs resolved from it compare equal
     * to url), else the one the usual trunk/branches/tags names in url give. The callers (exact or
     * not) match url against the layout's patterns themselves.
     */
    public synchronized TagBranchLayout findLayout(RepositoryUrl url, boolean exact) {
        TagBranchLayout stored = findStored(url, false);
        if (stored == null) {
            return detectLayout(url, false, null);
        }
        TagBranchLayout copy = TagBranchLayout.copyOf(stored);
        copy.setRoot(RepositoryUrl.commonAncestor(url, stored.getRoot()));
        return copy;
    }

    public TagBranchLayout findLayout(RepositoryUrl url, boolean exact, RepositoryUrl root) {
        TagBranchLayout layout = findLayout(url, exact);
        return layout != null ? layout : TagBranchLayout.createDefault(root);
    }

    private TagBranchLayout findStored(RepositoryUrl url, boolean exact) {
        if (url == null) {
            return null;
        }
        TagBranchLayout best = null;
        for (Iterator it = layouts().iterator(); it.hasNext(); ) {
            TagBranchLayout layout = (TagBranchLayout) it.next();
            RepositoryUrl root = layout.getRoot();
            if (root == null || !root.isAncestorOf(url) || exact && !url.isAncestorOf(root)) {
                continue;
            }
            if (best == null || best.getRoot().isAncestorOf(root)) {
                best = layout;
            }
        }
        return best;
    }

    public boolean isAvailable() {
        return true;
    }

    /**
     * Replaces the stored layout of the same root (the user name does not count), or adds the
     * layout.
     */
    public void storeLayout(TagBranchLayout layout) {
        synchronized (this) {
            TagBranchLayout stored = findStored(layout.getRoot(), true);
            List layouts = layouts();
            if (stored != null) {
                layouts.set(layouts.indexOf(stored), TagBranchLayout.copyOf(layout));
            } else {
                layouts.add(TagBranchLayout.copyOf(layout));
            }
        }
        fireChanged(layout);
    }

    /**
     * A found layout is a copy, so dropping it changes nothing stored.
     */
    public void releaseLayout(TagBranchLayout layout) {
    }

    public void removeLayout(TagBranchLayout layout) {
        boolean removed;
        synchronized (this) {
            TagBranchLayout stored = layout != null ? findStored(layout.getRoot(), true) : null;
            removed = stored != null && layouts().remove(stored);
        }
        if (removed) {
            fireChanged(layout);
        }
    }

    /**
     * A stored layout first, itself (so that getLayouts holds it); else a new layout rooted above
     * the "trunk", "branches/x" or "tags/x" segment of the working copy's URL, below the
     * repository root.
     */
    public synchronized TagBranchLayout detectLayout(RepositoryUrl localRoot, boolean exact, RepositoryUrl repositoryRoot) {
        TagBranchLayout stored = findStored(localRoot, exact);
        if (stored != null) {
            return stored;
        }
        if (localRoot == null) {
            return null;
        }
        for (RepositoryUrl url = localRoot; url != null && !url.equals(repositoryRoot); url = url.getParent()) {
            RepositoryUrl parent = url.getParent();
            if (parent == null || !within(repositoryRoot, parent)) {
                break;
            }
            String name = lastSegment(url);
            if (TRUNK.equals(name)) {
                return TagBranchLayout.createDefault(parent);
            }
            String parentName = lastSegment(parent);
            RepositoryUrl grandParent = parent.getParent();
            if ((BRANCHES.equals(parentName) || TAGS.equals(parentName)) && grandParent != null
                    && within(repositoryRoot, grandParent)) {
                return TagBranchLayout.createDefault(grandParent);
            }
        }
        return null;
    }

    /**
     * A copy of the layout detectLayout gives; else an incomplete layout, which the caller may
     * replace by the layout of a child directory.
     */
    public TagBranchLayout lookupLayout(RepositoryUrl url, boolean exact, RepositoryUrl repositoryRoot) {
        TagBranchLayout layout = detectLayout(url, exact, repositoryRoot);
        return layout != null ? TagBranchLayout.copyOf(layout) : TagBranchLayout.create();
    }

    /**
     * Without a known repository root every URL counts as inside.
     */
    private static boolean within(RepositoryUrl repositoryRoot, RepositoryUrl url) {
        return repositoryRoot == null || repositoryRoot.isAncestorOf(url);
    }

    private static String lastSegment(RepositoryUrl url) {
        String path = url.toSvnUrl().getPath();
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    public synchronized Collection getLayouts() {
        return new ArrayList(layouts());
    }

    public void addLayout(TagBranchLayout layout) {
        synchronized (this) {
            layouts().add(layout);
        }
        fireChanged(layout);
    }

    public synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private void fireChanged(TagBranchLayout layout) {
        List copy;
        synchronized (this) {
            copy = new ArrayList(listeners);
        }
        for (Iterator it = copy.iterator(); it.hasNext(); ) {
            ((Listener) it.next()).onEvent(layout);
        }
    }
}
