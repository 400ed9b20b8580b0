package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A directory of the patch preview's tree: its subdirectories and the patched files in it. The
 * root is the directory the patch is applied to.
 */
final class PatchFileTree {
    private final EntryPath path;
    private final List directories = new ArrayList();
    private final List files = new ArrayList();

    private PatchFileTree(EntryPath path) {
        this.path = path;
    }

    /**
     * The tree of the PatchFileEntries below root; an entry outside root is put into root.
     */
    static PatchFileTree create(EntryPath root, Collection entries) {
        PatchFileTree tree = new PatchFileTree(root);
        Map nodes = new HashMap();
        nodes.put(root, tree);
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            PatchFileEntry entry = (PatchFileEntry) it.next();
            tree.directoryFor(entry.getPath().getParent(true), nodes).files.add(entry);
        }
        return tree;
    }

    private PatchFileTree directoryFor(EntryPath directory, Map nodes) {
        if (directory == null || EntryPath.pathBetween(path, directory) == null) {
            return this;
        }
        PatchFileTree node = (PatchFileTree) nodes.get(directory);
        if (node == null) {
            PatchFileTree parent = directoryFor(directory.getParent(true), nodes);
            node = new PatchFileTree(directory);
            parent.directories.add(node);
            nodes.put(directory, node);
        }
        return node;
    }

    EntryPath getPath() {
        return path;
    }

    String getName() {
        return path.getName();
    }

    /**
     * The subdirectories holding patched files.
     */
    List getDirectories() {
        return Collections.unmodifiableList(directories);
    }

    /**
     * The PatchFileEntries directly in this directory.
     */
    List getFiles() {
        return Collections.unmodifiableList(files);
    }

    /**
     * The PatchFileEntries in this directory and all below it.
     */
    List getAllFiles() {
        List result = new ArrayList(files);
        for (Iterator it = directories.iterator(); it.hasNext(); ) {
            result.addAll(((PatchFileTree) it.next()).getAllFiles());
        }
        return result;
    }

    @Override
    public String toString() {
        return getName();
    }
}
