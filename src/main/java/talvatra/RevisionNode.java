package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A node in a tree of revisions: the revision graph's nodes (item: the path pegged at its
 * revision) and the rows of the log's revision tree (item: the log row). Each node knows its
 * parent and its children.
 */
public final class RevisionNode {
    private final Object item;
    private final long revision;
    private final RevisionNode parent;
    private final List children = new ArrayList();

    /**
     * Creates the node and adds it to the children of parent (null for a root).
     */
    public RevisionNode(Object item, long revision, RevisionNode parent) {
        this.item = item;
        this.revision = revision;
        this.parent = parent;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public Object getItem() {
        return item;
    }

    public long getRevision() {
        return revision;
    }

    public RevisionNode getParent() {
        return parent;
    }

    public List getChildren() {
        return Collections.unmodifiableList(children);
    }

    public String toString() {
        return String.valueOf(item);
    }
}
