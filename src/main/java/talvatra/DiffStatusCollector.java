/*
 * Gathers the entries a repository diff summary reports, one per changed path and in arrival
 * order, and then turns them into a DiffNode tree for display. The summary operation calls receive
 * for each entry. getRoot builds a new tree from the entries received so far each time it is
 * called. Each node's two locations come from appending the reported path to the from and to
 * locations, each at its own revision.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnDiffStatus;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Collects the changed paths a diff summary reports between two repository locations.
 */
final class DiffStatusCollector implements ISvnObjectReceiver<SvnDiffStatus> {
    private final PegLocation from;
    private final PegLocation to;
    /**
     * Raw list of SvnDiffStatus objects, appended by receive and read only through getStatuses and
     * getRoot.
     */
    private final List statuses = new ArrayList();

    DiffStatusCollector(PegLocation from, PegLocation to) {
        this.from = from;
        this.to = to;
    }

    public void receive(SvnTarget target, SvnDiffStatus status) {
        statuses.add(status);
    }

    public PegLocation getFrom() {
        return from;
    }

    public PegLocation getTo() {
        return to;
    }

    /**
     * The reported statuses, in the order they came.
     */
    public List getStatuses() {
        return Collections.unmodifiableList(statuses);
    }

    /**
     * The reported paths as a tree below the compared locations: a directory per path segment,
     * a file row per reported file; directories that were not reported count as unchanged.
     */
    public DiffNode getRoot() {
        // The root is named by the to URL and starts as MODIFIED when any entry arrived, or
        // UNCHANGED when none did. An entry with an empty path then replaces this with the root's
        // own reported change.
        DiffNode root = new DiffNode(to.getUrl().toString(),
                new DiffNodeState(from, to, statuses.isEmpty() ? ChangeType2.UNCHANGED : ChangeType2.MODIFIED, false));
        for (Iterator it = statuses.iterator(); it.hasNext(); ) {
            SvnDiffStatus status = (SvnDiffStatus) it.next();
            // Backslashes become slashes, so paths with either separator split into the same
            // segments. A null path is treated like the root's empty path.
            String path = status.getPath() != null ? status.getPath().replace('\\', '/') : "";
            if (path.length() == 0) {
                root.setState(stateOf(path, status));
                continue;
            }
            List segments = StringUtils.split(path, "/", false);
            DiffNode directory = root;
            String directoryPath = "";
            // Every segment but the last is a directory, created on demand as UNCHANGED. For
            // example, a lone report of a/b/c.txt yields directories a and a/b with locations
            // from/a and from/a/b, and a leaf c.txt below them.
            for (int i = 0; i < segments.size() - 1; i++) {
                String segment = (String) segments.get(i);
                directoryPath = directoryPath.length() == 0 ? segment : directoryPath + "/" + segment;
                DiffNode child = directory.findChild(segment);
                if (child == null) {
                    child = new DiffNode(segment, new DiffNodeState(locate(from, directoryPath), locate(to, directoryPath),
                            ChangeType2.UNCHANGED, false));
                    directory.addChild(child);
                }
                directory = child;
            }
            String name = (String) segments.get(segments.size() - 1);
            // A directory may already exist as an intermediate node made for an earlier, deeper
            // path. Only its state is then replaced, so the children added before are kept.
            if (status.getKind() == SVNNodeKind.DIR) {
                DiffNode child = directory.findChild(name);
                if (child == null) {
                    directory.addChild(new DiffNode(name, stateOf(path, status)));
                } else {
                    child.setState(stateOf(path, status));
                }
            } else {
                directory.addLeaf(new DiffLeaf(name, stateOf(path, status)));
            }
        }
        return root;
    }

    private DiffNodeState stateOf(String path, SvnDiffStatus status) {
        SVNStatusType type = status.getModificationType();
        ChangeType2 change;
        // Added, deleted, and modified or replaced map directly. Any other type counts as MODIFIED
        // only when the properties changed. The properties flag is also passed on separately.
        if (type == SVNStatusType.STATUS_ADDED) {
            change = ChangeType2.ADDED;
        } else if (type == SVNStatusType.STATUS_DELETED) {
            change = ChangeType2.REMOVED;
        } else if (type == SVNStatusType.STATUS_MODIFIED || type == SVNStatusType.STATUS_REPLACED) {
            change = ChangeType2.MODIFIED;
        } else {
            change = status.isPropertiesModified() ? ChangeType2.MODIFIED : ChangeType2.UNCHANGED;
        }
        return new DiffNodeState(locate(from, path), locate(to, path), change, status.isPropertiesModified());
    }

    private static PegLocation locate(PegLocation base, String path) {
        // An empty path means the base itself. Otherwise the path is appended to the URL and the
        // base's peg revision is kept, so trunk at r10 with a/b becomes trunk/a/b at r10.
        if (path.length() == 0) {
            return base;
        }
        return new PegLocation(base.getUrl().append(ModelPath.of(path)), base.getRevision());
    }
}
