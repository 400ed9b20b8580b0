package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A node of the tree of paths a revision changed: its name relative to its parent, its URL, how
 * it changed and where it was copied from. The root stands for the path the log was asked for.
 */
public final class ChangedItem extends TreeNode implements DirectoryNode {
    private final String name;
    private final RepositoryUrl url;
    private final ChangeKind kind;
    private final PegLocation copySource;
    private final List children = new ArrayList();
    private ChangedPath change;
    private long revision = -1;

    /**
     * @param kind       null for a path that did not change itself
     * @param copySource null when the path was not copied
     */
    public ChangedItem(String name, RepositoryUrl url, ChangeKind kind, PegLocation copySource) {
        this.name = name;
        this.url = url;
        this.kind = kind;
        this.copySource = copySource;
    }

    public String getName() {
        return name;
    }

    public RepositoryUrl getUrl() {
        return url;
    }

    public ChangeKind getKind() {
        return kind;
    }

    public RepositoryUrl getCopySourceUrl() {
        return copySource != null ? copySource.getUrl() : null;
    }

    /**
     * -1 when the path was not copied.
     */
    public long getCopySourceRevision() {
        return copySource != null ? copySource.getRevision() : -1;
    }

    public List getChildren() {
        return Collections.unmodifiableList(children);
    }

    void addChild(ChangedItem child) {
        children.add(child);
    }

    /**
     * Takes the change the revision made to the path (null when it did not change it) and the
     * revision.
     */
    void setChange(ChangedPath change, long revision) {
        this.change = change;
        this.revision = revision;
    }

    /**
     * The changes the log's table lists while the item is selected: its own and those of the
     * items below it.
     */
    public List getFiles() {
        List files = new ArrayList();
        if (change != null) {
            files.add(change);
        }
        for (Iterator it = children.iterator(); it.hasNext(); ) {
            files.addAll(((ChangedItem) it.next()).getFiles());
        }
        return files;
    }

    /**
     * The path relative to the item it is shown below.
     */
    public ModelPath getPath() {
        return ModelPath.parse(name);
    }

    /**
     * The revision that changed the path; -1 when not known.
     */
    public long getRevision() {
        return revision;
    }

    public String getLabel() {
        return name;
    }

    public String toString() {
        return name;
    }
}
