package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A revision of the log together with the repository URL its paths are relative to.
 */
public final class RawLogEntry {
    private final LogEntry entry;
    private final RepositoryUrl root;
    private List<ChangedPath> changedPaths;
    private final List<RawLogEntry> childEntries = new ArrayList<RawLogEntry>();

    public RawLogEntry(@NotNull LogEntry entry, RepositoryUrl root) {
        this.entry = entry;
        this.root = root;
    }

    public LogEntry getEntry() {
        return entry;
    }

    public long getRevision() {
        return entry.getRevision();
    }

    public long getRevisionNumber() {
        return entry.getRevision();
    }

    public String getAuthor() {
        return entry.getAuthor();
    }

    /**
     * The author, as the log tables show it.
     */
    public String getText() {
        return entry.getAuthor();
    }

    public Date getDate() {
        return entry.getDate();
    }

    public String getMessage() {
        String message = entry.getMessage();
        return message != null ? message : "";
    }

    /**
     * The URL that links in the message (issue numbers) are resolved against.
     */
    public RepositoryUrl getMessageContext() {
        return root;
    }

    public RepositoryUrl getUrl() {
        return root;
    }

    /**
     * The changed paths with their full URLs, in the order the log gave them.
     */
    public synchronized List<ChangedPath> getChangedPaths() {
        if (changedPaths == null) {
            List<ChangedPath> paths = new ArrayList<ChangedPath>();
            for (Iterator it = entry.getChangedPaths().iterator(); it.hasNext();) {
                paths.add(ChangedPath.of(root, (LogChangedPath) it.next()));
            }
            changedPaths = Collections.unmodifiableList(paths);
        }
        return changedPaths;
    }

    /**
     * The changed paths as revision graph nodes: what happened to each path and where it was
     * copied from. The repository root itself, when it is listed, is a ROOT node.
     */
    public List<HistoryNode> getNodes() {
        List<HistoryNode> nodes = new ArrayList<HistoryNode>();
        for (Iterator<ChangedPath> it = getChangedPaths().iterator(); it.hasNext();) {
            ChangedPath path = it.next();
            ChangeKind kind = path.getKind();
            NodeKind nodeKind;
            if (root != null && path.getUrl().equals(root.getRootUrl() != null ? root.getRootUrl() : root) && path.getCopyFrom() == null) {
                nodeKind = NodeKind.ROOT;
            } else if (kind == ChangeKind.REMOVED) {
                nodeKind = NodeKind.MERGE_TARGET;
            } else if (kind == ChangeKind.REPLACED) {
                nodeKind = NodeKind.BRANCH_POINT;
            } else if (kind == ChangeKind.ADDED || kind == ChangeKind.COPIED) {
                nodeKind = NodeKind.COPY;
            } else {
                nodeKind = NodeKind.MERGE_SOURCE;
            }
            PegLocation copyFrom = path.getCopyFrom();
            nodes.add(new HistoryNode(nodeKind, path.getUrl(), copyFrom != null ? copyFrom.getUrl() : null,
                    copyFrom != null ? copyFrom.getRevision() : -1));
        }
        return nodes;
    }

    /**
     * The revisions merged by this one, as the log reports them when merged revisions are
     * included; empty otherwise.
     */
    public synchronized List<RawLogEntry> getChildEntries() {
        return new ArrayList<RawLogEntry>(childEntries);
    }

    synchronized void addChildEntry(RawLogEntry child) {
        childEntries.add(child);
    }

    public String toString() {
        return "r" + getRevision() + " " + root;
    }
}
