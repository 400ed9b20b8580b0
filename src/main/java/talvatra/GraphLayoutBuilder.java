/*
 * Walks a RevisionNode tree depth first and decides for each revision whether it gets a GraphNode
 * and which shown node it hangs under. Then it sorts the nodes by revision into a RevisionGraph. A
 * revision that is not shown passes its own parent on to its children, so visible descendants
 * attach to the nearest shown ancestor. collectBranches walks the same tree with the same filter
 * test to sort paths into accepted and rejected lists.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns the tree of revisions read from the log into the nodes of the revision graph, keeping
 * only the branches the filter accepts and, unless asked for, leaving out removed paths.
 */
final class GraphLayoutBuilder {
    private final RepositoryUrl root;
    private final RepositoryUrl pathFilter;
    private final CompiledLayout layout;
    private final boolean showDeadRevisions;
    private final boolean showDeadTags;
    private final boolean joinSameLocations;
    private final BranchFilter branchFilter;

    GraphLayoutBuilder(RepositoryUrl root, RepositoryUrl pathFilter, CompiledLayout layout, boolean showDeadRevisions,
                       boolean showDeadTags, boolean joinSameLocations, BranchFilter branchFilter) {
        this.root = root;
        this.pathFilter = pathFilter;
        this.layout = layout;
        this.showDeadRevisions = showDeadRevisions;
        this.showDeadTags = showDeadTags;
        this.joinSameLocations = joinSameLocations;
        this.branchFilter = branchFilter;
    }

    public RevisionGraph build(RevisionNode tree) {
        List<GraphNode> nodes = new ArrayList<GraphNode>();
        add(tree, null, nodes, new IdentityHashMap<RevisionNode, GraphNode>());
        // Collections.sort is stable, so nodes with the same revision keep their tree order.
        Collections.sort(nodes, new Comparator<GraphNode>() {
            public int compare(GraphNode a, GraphNode b) {
                return Long.compare(a.getRevision(), b.getRevision());
            }
        });
        return new RevisionGraph(nodes);
    }

    /**
     * Puts the paths of the tree that the filter accepts into accepted, the others into rejected.
     */
    public void collectBranches(RevisionNode tree, List accepted, List rejected) {
        collect(tree, accepted, rejected);
    }

    /**
     * The node of the model at location, or null.
     */
    public static GraphNode findNode(PegLocation location, GraphModel model) {
        String path = location.getUrl().getDisplayName();
        for (GraphNode node : model.getNodes()) {
            if (node.getPath().equals(path) && node.getRevision() <= location.getRevision()) {
                GraphNode best = node;
                for (GraphNode later : model.getNodes()) {
                    if (later.getPath().equals(path) && later.getRevision() <= location.getRevision()
                        && later.getRevision() > best.getRevision()) {
                        best = later;
                    }
                }
                return best;
            }
        }
        return null;
    }

    /**
     * A revision is dead when it has no children and its log entry lacks both message and author.
     * The branch filter must accept it in every case. With joinSameLocations, a revision on its
     * parent node's path gets no node of its own, and its children hang under that parent. For
     * example, trunk r5, then trunk r9, then a branch copy at r12 give trunk@5 with branch@12
     * under it.
     */
    private void add(RevisionNode revision, GraphNode parent, List<GraphNode> nodes, Map<RevisionNode, GraphNode> created) {
        String path = pathOf(revision);
        boolean dead = revision.getChildren().isEmpty() && isRemoved(revision);
        boolean shown = (!dead || showDeadRevisions || (showDeadTags && isTag(path))) && accepts(revision, path);
        GraphNode node = parent;
        if (shown && !(joinSameLocations && parent != null && parent.getPath().equals(path))) {
            OriginInfo origin = new OriginInfo(logOf(revision), path);
            node = new GraphNode(origin, path, revision.getRevision(), parent, dead);
            // Only a change of path is recorded as a child in the parent's OriginInfo; later
            // revisions on the same path are not.
            if (parent != null && !parent.getPath().equals(path)) {
                ((OriginInfo) parent.getUserObject()).addChild(new RevisionChild(node));
            }
            nodes.add(node);
            created.put(revision, node);
        }
        for (Iterator it = revision.getChildren().iterator(); it.hasNext();) {
            add((RevisionNode) it.next(), node, nodes, created);
        }
    }

    /**
     * Lists each path at most once per list. A path can still land in both lists, because the
     * filter also sees each revision's URL.
     */
    private void collect(RevisionNode revision, List accepted, List rejected) {
        String path = pathOf(revision);
        List target = accepts(revision, path) ? accepted : rejected;
        if (!target.contains(path)) {
            target.add(path);
        }
        for (Iterator it = revision.getChildren().iterator(); it.hasNext();) {
            collect((RevisionNode) it.next(), accepted, rejected);
        }
    }

    private boolean accepts(RevisionNode revision, String path) {
        RepositoryUrl url = urlOf(revision);
        // When a revision has no URL, the filter gets the path as the display name as well.
        return branchFilter.accepts(new RevisionEntry(url, path, url != null ? url.getDisplayName() : path, path));
    }

    private boolean isTag(String path) {
        // Counts a path as a tag only when a layout is set and the path contains a "/tags/"
        // segment.
        return layout != null && path.contains("/tags/");
    }

    private static boolean isRemoved(RevisionNode revision) {
        RawLogEntry log = logOf(revision);
        // Marks a revision as removed only when it has a log entry whose message and author are
        // both null.
        return log != null && log.getMessage() == null && log.getAuthor() == null;
    }

    private static RawLogEntry logOf(RevisionNode revision) {
        Object item = revision.getItem();
        return item instanceof RawLogEntry ? (RawLogEntry) item : null;
    }

    private static RepositoryUrl urlOf(RevisionNode revision) {
        Object item = revision.getItem();
        if (item instanceof PegLocation) {
            return ((PegLocation) item).getUrl();
        }
        if (item instanceof RawLogEntry) {
            return ((RawLogEntry) item).getUrl();
        }
        return null;
    }

    /**
     * Uses the URL's display name, or the item's string form when the item carries no URL.
     */
    private String pathOf(RevisionNode revision) {
        RepositoryUrl url = urlOf(revision);
        if (url == null) {
            return String.valueOf(revision.getItem());
        }
        return url.getDisplayName();
    }
}
