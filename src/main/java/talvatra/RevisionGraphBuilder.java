package talvatra;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds up the remote revision graph from the data received from the update log.
 */
final class RevisionGraphBuilder implements LogEntryHandler {

    /**
     * Flag for detecting copy operation types.
     */
    private static final boolean detectTypes = Boolean.getBoolean("talvatra.revision-graph.detect-types");

    // External data

    private final RepositoryUrl rootPath;
    /**
     * Start path; used only in the start-node check of the first entry.
     */
    private final RepositoryUrl targetPath;
    private final boolean linkMerges;
    private final PegLocation startRevision;
    private final TypeDetector typeDetector;

    // Internal data

    private long lastRevision;
    private NodeHistory graph;

    /**
     * Create the builder.
     *
     * @param baseUrl       URL to the repository root path
     * @param startPath     root path which usually should be used as the branch
     * @param startRevision the revision at which to start the revision graph
     * @param linkMerges    flag for setting links between merge sources and revisions
     */
    public RevisionGraphBuilder(@NotNull final RepositoryUrl baseUrl, @NotNull final RepositoryUrl startPath,
                                @NotNull final PegLocation startRevision, final boolean linkMerges) {
        // A value below every real revision, so revision 0 may be the first entry.
        this.lastRevision = -1;

        rootPath = baseUrl;
        targetPath = startPath;
        this.linkMerges = linkMerges;
        this.startRevision = startRevision;
        this.typeDetector = detectTypes ? new TypeDetector() : null;
    }

    /**
     * Log records are received one by one.
     *
     * @param entry the retrieved log record
     */
    @SneakyThrows
    public void revisionReceived(final LogEntry entry) {
        /* check for consistency */
        Assert.isTrue(entry.getRevision() > lastRevision);
        // Entries must arrive in strictly rising revision order; a repeated or older revision
        // fails the assertion.
        lastRevision = entry.getRevision();

        final RawLogEntry raw = new RawLogEntry(entry, rootPath);
        // Type detection runs only when the system property read above is true.
        if (typeDetector != null) {
            typeDetector.detect(raw);
        }

        if (graph == null) {
            /* check for consistency */
            if (raw.getRevision() != startRevision.getRevision()) {
                // The first entry received must be the start revision; otherwise the log scope is
                // too narrow to hold the graph's start.
                throw new MultiRepositoryException("The revision graph can't be built with the current '" + RevisionGraphStrings.getLogScopeLabel() + "'; please extend the '" + RevisionGraphStrings.getLogScopeLabel() + "'.");
            }

            final HistoryNode probe = findRevision(raw, startRevision.getUrl());
            final PegLocation startLocation = resolveLocation(raw, startRevision.getUrl());
            // The start is accepted when it is revision 0, when its path is a ROOT node or a COPY
            // without source, or when the target path does not lie under the resolved start
            // location.
            Assert.isTrue(startRevision.getRevision() == 0 || (probe != null && probe.getKind() == NodeKind.ROOT) ||
                    (probe != null && probe.getKind() == NodeKind.COPY && probe.getCopySource() == null) ||
                    (startLocation != null && !targetPath.isUnder(startLocation.getUrl())));
            graph = new NodeHistory(raw, startRevision.getUrl(), rootPath);
        }

        // Both passes walk the nodes in reverse comparator order. All copy-based additions are
        // made before merge targets and plain additions.
        final List nodes = new ArrayList(raw.getNodes());
        Collections.sort(nodes, new PathNodeComparator());
        final List reversed = new ArrayList(nodes);
        Collections.reverse(reversed);

        for (Object reversed2 : reversed) {
            final HistoryNode node = (HistoryNode) reversed2;
            final NodeKind kind = node.getKind();
            // First pass: only branch points and copies with a source.
            if (kind != NodeKind.BRANCH_POINT && !(kind == NodeKind.COPY && node.getCopySource() != null)) {
                continue;
            }
            addMergedPaths(node, raw, graph);
        }

        // The list was sorted ascending, so reversing it gives the same order as the first pass.
        Collections.reverse(nodes);
        for (Object nodes1 : nodes) {
            final HistoryNode node = (HistoryNode) nodes1;
            final NodeKind kind = node.getKind();
            if (kind == NodeKind.MERGE_SOURCE) {
                addCopiedPath(node, raw, graph);
            } else if (kind == NodeKind.MERGE_TARGET) {
                // Lookups use the current revision, so they can include nodes added by the first
                // pass for this entry.
                addBranchPoints(node, raw, graph);
            } else if (kind == NodeKind.COPY && node.getCopySource() == null) {
                addCopiedPath(node, raw, graph);
            }
        }

        // Merge links are added last, after every node of this entry is in place.
        if (linkMerges) {
            addMergeSources(raw, graph);
        }
    }

    /**
     * Build the graph.
     *
     * @return the root model from the current ordered map
     */
    @SneakyThrows
    public RevisionNode buildGraph() {
        // A null graph means no entry was ever received.
        if (graph == null) {
            throw new MultiRepositoryException("No revisions have been found; maybe the '" + RevisionGraphStrings.getLogScopeLabel() + "' should be extended?");
        }
        // Breadth-first walk from the root; it exists only to let the type detector visit each
        // revision.
        final List queue = new ArrayList();
        queue.add(graph.getRoot());
        while (!queue.isEmpty()) {
            final RevisionNode node = (RevisionNode) queue.remove(0);
            if (typeDetector != null) {
                typeDetector.visit(node.getRevision());
            }
            queue.addAll(node.getChildren());
        }

        return graph.getRoot();
    }

    /**
     * Add the nodes, that were copied to the given location.
     *
     * @param node  the current path to add
     * @param raw   log entry containing additional path information
     * @param graph the graph to add the copy op to
     */
    private static void addCopiedPath(final HistoryNode node, RawLogEntry raw, final NodeHistory graph) {
        // Looks up the path as it stood in the previous revision; nothing found means nothing to
        // add.
        final List paths = graph.findNodesAt(node.getPath(), raw.getRevision() - 1);
        if (paths.isEmpty()) {
            return;
        }
        int count = 0;

        for (final Object path1 : paths) {
            final PegLocation revision = (PegLocation) path1;
            final RepositoryUrl path = revision.getUrl();
            // The walk stops at the first location whose URL differs from the node's path.
            if (!(path.equals(node.getPath()))) {
                return;
            }
            graph.addNode(raw, path, revision, null, false);
            count++;
        }
        // At most one location per path is expected here.
        Assert.isTrue(count <= 1);
    }

    /**
     * Add the nodes, that denote the given location.
     *
     * @param node  the current path to add
     * @param raw   log entry containing additional path information
     * @param graph the graph to add the copy op to
     */
    private static void addBranchPoints(final HistoryNode node, final RawLogEntry raw,
                                        final NodeHistory graph) {
        // Merge targets must have no copy source.
        Assert.isTrue(node.getCopySource() == null);
        final List paths = graph.findNodesAt(node.getPath(), raw.getRevision());
        for (final Object path1 : paths) {
            final PegLocation revision = (PegLocation) path1;
            final RepositoryUrl path = revision.getUrl();
            graph.addNode(raw, path, revision, null, true);
        }
    }

    /**
     * Add all child paths contained in the repository and being below the given location.
     *
     * @param node    the path to be added
     * @param raw     the log entry containing further path information
     * @param history the tree to add the child to
     * @return <code>true</code> if any nodes were found at the copy source, <code>false</code> else.
     */
    private static boolean addMergedPaths(final HistoryNode node, final RawLogEntry raw,
                                          final NodeHistory history) {
        /* get all source paths of the current path for the previous revision */
        final RepositoryUrl source = node.getCopySource();
        // Only copies with a source reach this point.
        Assert.notNull(source);
        final List sources = history.findNodesAt(source, node.getCopyRevision());

        /* for every source path compute the relative position inside the target */
        for (final Object source1 : sources) {
            final PegLocation revision = (PegLocation) source1;
            Assert.isTrue(revision.getUrl().isUnder(source));
            final RepositoryPath relative = revision.getUrl().relativeTo(source);
            // Each source location is moved under the copy target. If the relative path is "x",
            // the node is added at target/x with copy source source/x at the copy revision.
            history.addNode(raw, node.getPath().join(relative), revision,
                    new PegLocation(source.join(relative), node.getCopyRevision()), false);
        }

        // The result reports whether any source node existed.
        return !sources.isEmpty();
    }

    /**
     * Add all nodes, that are known to merged into the given entry.
     *
     * @param raw  the entry referencing the nodes
     * @param tree the tree to add the nodes to
     */
    private static void addMergeSources(RawLogEntry raw, NodeHistory tree) {
        for (final Object o : (Collection) tree.getLatestNodes()) {
            final PegLocation location = (PegLocation) o;
            final List nodes = raw.getNodes();
            // Locations already touched in this revision are skipped.
            if (raw.getRevision() == location.getRevision()) {
                continue;
            }

            for (final Object node : nodes) {
                final HistoryNode n = (HistoryNode) node;
                // A location gets at most one node per entry, for the first changed path that it
                // lies under.
                if (!location.getUrl().isUnder(n.getPath())) {
                    continue;
                }
                tree.addNode(raw, location.getUrl(), location, null, false);
                break;
            }
        }
    }

    /**
     * Where the path came from in this entry: below a path copied here it is the matching path
     * of the copy source at the copy revision, otherwise the path itself at the entry's revision.
     */
    private static PegLocation resolveLocation(final RawLogEntry raw, final RepositoryUrl path) {
        for (Object node : raw.getNodes()) {
            final HistoryNode n = (HistoryNode) node;
            if (n.getCopySource() != null && path.isUnder(n.getPath())) {
                return new PegLocation(n.getCopySource().join(path.relativeTo(n.getPath())), n.getCopyRevision());
            }
        }
        return new PegLocation(path, raw.getRevision());
    }

    @Nullable
    private static HistoryNode findRevision(final RawLogEntry raw, final RepositoryUrl path) {
        final List nodes = raw.getNodes();
        for (Object node : nodes) {
            final HistoryNode n = (HistoryNode) node;
            if (path.equals(n.getPath())) {
                return n;
            }
        }
        return null;
    }
}
