package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A node of the tree of paths a revision changed: its name relative to its parent, its URL, how
 * it changed and where it was copied from. The root stands for the path the log was asked for.
 */
public final class ChangedItem {
    private final String name;
    private final RepositoryUrl url;
    private final ChangeKind kind;
    private final PegLocation copySource;
    private final List children = new ArrayList();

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

    public String toString() {
        return name;
    }
}
