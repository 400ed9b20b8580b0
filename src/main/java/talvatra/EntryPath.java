package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A file or directory in a working copy, as a path relative to a root (a scan root or, for
 * absolute paths, the file system). Two entry paths are equal when root and path are.
 */
public final class EntryPath {
    private final ModelPath path;
    private final PathScheme root;

    public EntryPath(RepositoryPath path, PathScheme root) {
        this.path = path instanceof ModelPath ? (ModelPath) path : ModelPath.parse(path.getRelativePath());
        this.root = root;
    }

    /**
     * The entry path of a file below a root directory; a file outside it gets a local path.
     */
    public static EntryPath forFile(File file, File rootDirectory) {
        ModelPath relative = FileNameFormatter.relativize(rootDirectory, file);
        return relative != null ? new EntryPath(relative, new ScanRoot(rootDirectory, rootDirectory.getAbsolutePath()))
                : local(file);
    }

    public static EntryPath local(File file) {
        return new EntryPath(ModelPath.parse("/" + file.getAbsolutePath().replace(File.separatorChar, '/')), PathScheme.LOCAL);
    }

    /**
     * The path below the given entry path.
     */
    public static EntryPath resolve(EntryPath base, ModelPath relative) {
        return new EntryPath(ModelPath.join(base.path, relative), base.root);
    }

    public static EntryPath of(EntryPath base, ModelPath relative) {
        return resolve(base, relative);
    }

    public static EntryPath child(EntryPath directory, String name) {
        return new EntryPath(ModelPath.append(directory.path, name), directory.root);
    }

    /**
     * The path of descendant relative to ancestor, or null when it does not lie below it.
     */
    public static ModelPath pathBetween(EntryPath ancestor, EntryPath descendant) {
        if (!ancestor.root.equals(descendant.root)) {
            return null;
        }
        return descendant.path.relativeTo(ancestor.path);
    }

    /**
     * The entry paths of a list of entry paths and path nodes, in its order.
     */
    public static List toPaths(List items) {
        List result = new ArrayList();
        for (Iterator it = items.iterator(); it.hasNext();) {
            Object item = it.next();
            result.add(item instanceof PathNode ? ((PathNode) item).getPath() : (EntryPath) item);
        }
        return result;
    }

    /**
     * The files of a collection of entry paths, in its order.
     */
    public static List toFiles(Collection entryPaths) {
        List result = new ArrayList();
        for (Iterator it = entryPaths.iterator(); it.hasNext();) {
            result.add(((EntryPath) it.next()).getFile());
        }
        return result;
    }

    /**
     * The deepest entry path that contains all of the set; null for an empty set or paths under
     * different roots.
     */
    public static EntryPath fromSet(Set entryPaths) {
        EntryPath common = null;
        for (Iterator it = entryPaths.iterator(); it.hasNext();) {
            EntryPath next = (EntryPath) it.next();
            if (common == null) {
                common = next;
                continue;
            }
            while (common != null && pathBetween(common, next) == null) {
                common = common.getParent(false);
            }
            if (common == null) {
                return null;
            }
        }
        return common;
    }

    public PathScheme getRoot() {
        return root;
    }

    public ModelPath getModelPath() {
        return path;
    }

    public ModelPath getRelativePath() {
        return path;
    }

    public File getFile() {
        return root.toFile(path);
    }

    public File toFile() {
        return getFile();
    }

    /**
     * The last path segment; for the root itself, the name of its directory.
     */
    public String getName() {
        return path.isRoot() ? getFile().getName() : path.getName();
    }

    /**
     * The path below the root with '/' separators; "." for the root itself.
     */
    public String getPathString() {
        return path.isRoot() ? "." : path.getRelativePath();
    }

    public String getDisplayPath() {
        return getFile().getPath();
    }

    public String getDisplayName() {
        return getName();
    }

    /**
     * True for the root directory itself.
     */
    public boolean isRoot() {
        return path.isRoot();
    }

    /**
     * The directories above this path within its root, the nearest first; the root directory
     * itself is the last one when includeRoot is true.
     */
    public List getAncestors(boolean includeRoot) {
        List ancestors = new ArrayList();
        for (EntryPath parent = getParent(false); parent != null; parent = parent.getParent(false)) {
            if (includeRoot || !parent.isRoot()) {
                ancestors.add(parent);
            }
        }
        return ancestors;
    }

    /**
     * The parent entry path. At the root it is null, unless leaveRoot is true and the root
     * directory has a parent directory, which is then returned as a local path.
     */
    public EntryPath getParent(boolean leaveRoot) {
        ModelPath parent = path.getParent();
        if (parent != null && !(root == PathScheme.LOCAL && parent.isRoot())) {
            return new EntryPath(parent, root);
        }
        if (leaveRoot && root != PathScheme.LOCAL) {
            File parentFile = getFile().getParentFile();
            return parentFile != null ? local(parentFile) : null;
        }
        return null;
    }

    public EntryPath getParent() {
        return getParent(false);
    }

    /**
     * Entry paths of the same file are equal, whether the project's scan root or the file system
     * (as the working-copy locator gives them) is their scheme.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EntryPath)) {
            return false;
        }
        EntryPath other = (EntryPath) o;
        return path.equals(other.path) && root.equals(other.root) || getFile().equals(other.getFile());
    }

    @Override
    public int hashCode() {
        return getFile().hashCode();
    }

    @Override
    public String toString() {
        return getDisplayPath();
    }
}
