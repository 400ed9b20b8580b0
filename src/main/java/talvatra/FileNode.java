package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A working-copy directory in the project window's directory tree: a directory entry of a local
 * model, whose subdirectories are the nodes below it and whose files fill the file table. Two
 * nodes of the same directory are equal, so the tree keeps its state across reloads.
 */
public final class FileNode extends TreeNode {
    private final LocalTreeModel model;
    private final LogEntry3 entry;

    public FileNode(@NotNull LocalTreeModel model, @NotNull LogEntry3 entry) {
        this.model = model;
        this.entry = entry;
    }

    public LocalTreeModel getModel() {
        return model;
    }

    public LogEntry3 getEntry() {
        return entry;
    }

    public LogEntry3 getLogEntry() {
        return entry;
    }

    public List getChildren() {
        List children = new ArrayList();
        for (Iterator it = model.getSubdirectories(entry.getPath()).iterator(); it.hasNext(); ) {
            children.add(new FileNode(model, (LogEntry3) it.next()));
        }
        return children;
    }

    public List getFiles() {
        return model.getFiles(entry.getPath());
    }

    /**
     * The node of the directory at the path, searched from the node down; null when there is none.
     */
    public static TreeNode findNode(TreeNode from, EntryPath path) {
        if (from == null || path == null) {
            return null;
        }
        if (from instanceof FileNode && path.equals(((FileNode) from).entry.getEntryPath())) {
            return from;
        }
        for (Iterator it = from.getChildren().iterator(); it.hasNext(); ) {
            TreeNode found = findNode((TreeNode) it.next(), path);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public boolean equals(Object other) {
        return other instanceof FileNode && entry.getEntryPath().equals(((FileNode) other).entry.getEntryPath());
    }

    public int hashCode() {
        return entry.getEntryPath().hashCode();
    }

    /**
     * A working-copy root shows its directory, any other directory its name.
     */
    public String toString() {
        return entry.isRoot() ? model.getRootDirectory().getPath() : entry.getName();
    }
}
