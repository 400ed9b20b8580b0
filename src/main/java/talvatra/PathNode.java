package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNNodeKind;

/**
 * A working-copy node: its entry path together with what is known about the file on disk.
 */
public final class PathNode {
    private final EntryPath entry;
    private final NodeInfo info;

    public PathNode(EntryPath entry, NodeInfo info) {
        this.entry = entry;
        this.info = info;
    }

    public PathNode(EntryPath entry, boolean directory) {
        this(entry, NodeInfo.create(entry.getFile(), directory ? SVNNodeKind.DIR : SVNNodeKind.FILE, entry.getFile().getAbsolutePath()));
    }

    public static PathNode of(EntryPath entry, boolean directory) {
        File file = entry.getFile();
        return new PathNode(entry, NodeInfo.create(file, directory ? SVNNodeKind.DIR : SVNNodeKind.FILE, file.getAbsolutePath()));
    }

    public static PathNode create(EntryPath entry, boolean directory) {
        return of(entry, directory);
    }

    /**
     * The nodes without duplicates and without those that lie below another node of the list, in
     * list order.
     */
    public static Collection collect(List nodes) {
        Set result = new LinkedHashSet();
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            PathNode node = (PathNode) it.next();
            if (node != null && !isCovered(node, nodes)) {
                result.add(node);
            }
        }
        return new ArrayList(result);
    }

    private static boolean isCovered(PathNode node, List nodes) {
        File file = node.getFile().getAbsoluteFile();
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            PathNode other = (PathNode) it.next();
            if (other == null || other.equals(node)) {
                continue;
            }
            File otherFile = other.getFile().getAbsoluteFile();
            for (File f = file.getParentFile(); f != null; f = f.getParentFile()) {
                if (f.equals(otherFile)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The node of the parent directory; null where EntryPath.getParent gives none.
     */
    public PathNode getParent(boolean leaveRoot) {
        EntryPath parent = entry.getParent(leaveRoot);
        return parent != null ? of(parent, true) : null;
    }

    public EntryPath getEntry() {
        return entry;
    }

    public EntryPath getPath() {
        return entry;
    }

    public NodeInfo getInfo() {
        return info;
    }

    public File getFile() {
        return entry.getFile();
    }

    public String getName() {
        return entry.getName();
    }

    public boolean isDirectory() {
        return getFile().isDirectory();
    }

    /**
     * True when the node is a file: by the kind Subversion gives it, else by the file on disk.
     */
    public boolean isFile() {
        if (info != null && info.isVersioned()) {
            return info.getKind() == SVNNodeKind.FILE;
        }
        return getFile().isFile();
    }

    /**
     * True when Subversion knows the node as a file or a directory.
     */
    public boolean isVersioned() {
        return info != null && info.isVersioned();
    }

    /**
     * True for the root of the node's tree. A local node (as LocalPathResolver gives it) stands in
     * no tree of its own, so it is a root where it is the top directory of a working copy.
     */
    public boolean isRoot() {
        return entry.isRoot() || entry.getRoot() == PathScheme.LOCAL && new File(getFile(), AdminArea.ADMIN_DIR).isDirectory();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PathNode && entry.equals(((PathNode) o).entry);
    }

    @Override
    public int hashCode() {
        return entry.hashCode();
    }

    @Override
    public String toString() {
        return entry.toString();
    }
}
