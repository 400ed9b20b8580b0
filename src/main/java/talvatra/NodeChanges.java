package talvatra;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * The changes a merge preview records for one path of the merge target, in the order they were
 * added. Each target tree keeps its own records, found by path through lookup.
 */
public final class NodeChanges {
    private static final Map<WorkingCopy, Map<ModelPath, NodeChanges>> TREES = new WeakHashMap<WorkingCopy, Map<ModelPath, NodeChanges>>();

    private final WeakReference<WorkingCopy> tree;
    private final ModelPath path;
    private final List<ChangeRecord> changes = new ArrayList<ChangeRecord>();
    private ResolutionState resolution;
    private ResolutionState secondaryResolution;

    private NodeChanges(WorkingCopy tree, ModelPath path) {
        this.tree = new WeakReference<WorkingCopy>(tree);
        this.path = path;
    }

    /**
     * The records of the path in the tree; with create, new empty records when there are none,
     * else null.
     */
    public static NodeChanges lookup(@NotNull WorkingCopy tree, @NotNull ModelPath path, boolean create) {
        synchronized (TREES) {
            Map<ModelPath, NodeChanges> nodes = TREES.get(tree);
            if (nodes == null) {
                if (!create) {
                    return null;
                }
                nodes = new LinkedHashMap<ModelPath, NodeChanges>();
                TREES.put(tree, nodes);
            }
            NodeChanges changes = nodes.get(path);
            if (changes == null && create) {
                changes = new NodeChanges(tree, path);
                nodes.put(path, changes);
            }
            return changes;
        }
    }

    /**
     * The records of every path of the tree, ordered by path.
     */
    public static List collect(@NotNull WorkingCopy tree, boolean ascending) {
        List<NodeChanges> result;
        synchronized (TREES) {
            Map<ModelPath, NodeChanges> nodes = TREES.get(tree);
            result = nodes != null ? new ArrayList<NodeChanges>(nodes.values()) : new ArrayList<NodeChanges>();
        }
        Collections.sort(result, new PathOrder(ascending));
        return result;
    }

    public synchronized void addChange(@NotNull ChangeRecord change) {
        changes.add(change);
    }

    public synchronized List getChanges() {
        return new ArrayList<ChangeRecord>(changes);
    }

    /**
     * Whether the merge leaves a conflict in the node's text: PENDING once the merge reported one,
     * null while it reported none.
     */
    public synchronized ResolutionState getResolution() {
        return resolution;
    }

    /**
     * Whether the merge leaves a conflict in the node's properties, as getResolution for the text.
     */
    public synchronized ResolutionState getSecondaryResolution() {
        return secondaryResolution;
    }

    /**
     * Notes the conflicts the merge reported for the node; a conflict noted before stays.
     */
    public synchronized void markConflicts(boolean text, boolean properties) {
        if (text) {
            resolution = ResolutionState.PENDING;
        }
        if (properties) {
            secondaryResolution = ResolutionState.PENDING;
        }
    }

    public WorkingCopy getTree() {
        return tree.get();
    }

    public ModelPath getPath() {
        return path;
    }

    /**
     * True once a change is recorded; a path that was only looked up shows nothing.
     */
    public synchronized boolean isValid() {
        return !changes.isEmpty();
    }

    public String toString() {
        return path + " " + changes;
    }

    /**
     * Orders records by the text of their paths.
     */
    static final class PathOrder implements Comparator<NodeChanges> {
        final boolean ascending;

        PathOrder(boolean ascending) {
            this.ascending = ascending;
        }

        public int compare(NodeChanges a, NodeChanges b) {
            int result = a.path.getRelativePath().compareTo(b.path.getRelativePath());
            return ascending ? result : -result;
        }
    }
}
