/*
 * Runs as a job over the nodes of the current revision graph, through one repository connection.
 * For each node it reads the svn:mergeinfo of the directory at that revision and maps each merged
 * range onto graph nodes of the source path. The resulting MergeInfo goes to the viewer on the
 * Swing event thread. On an SVNException an error dialog is shown instead and no info is set; the
 * acquired repository is released either way.
 */
package talvatra;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNMergeRange;
import org.tmatesoft.svn.core.SVNMergeRangeList;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.internal.util.SVNMergeInfoUtil;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * Reads the svn:mergeinfo of the revisions of the revision graph and turns it into the merge
 * arrows: for each revision, the ranges of revisions of other paths merged into it. With a
 * selected node only merges into it (sources) or out of it (targets) are kept.
 */
final class MergeInfoLoader implements Job {
    private final RevisionGraphController viewer;
    private final Repository2 repositories;
    private final GraphNode selected;
    private final boolean sources;
    private final ParentWindow parent;

    MergeInfoLoader(RevisionGraphController viewer, Repository2 repositories, GraphNode selected, boolean sources,
                    ParentWindow parent) {
        this.viewer = viewer;
        this.repositories = repositories;
        this.selected = selected;
        this.sources = sources;
        this.parent = parent;
    }

    public void execute(ProgressMonitor monitor, CancelMonitor cancelMonitor) {
        List nodes = viewer.getCurrentGraph().getRevisions();
        final MergeInfo info = new MergeInfo();
        Repository repository = repositories.acquire();
        try {
            RepositoryUrl root = viewer.getPathFilter();
            SVNRepository connection = repository.openRepository(root, true);
            String rootUrl = connection.getRepositoryRoot(true).toString();
            // A cancel ends the loop early, but the merges found so far are still posted to the
            // viewer below.
            for (int i = 0; i < nodes.size() && !cancelMonitor.isCancelled(); i++) {
                // For example, the sixth of 20 nodes (i = 5) reports 0.25.
                monitor.setFraction(i / (double) nodes.size());
                GraphNode target = (GraphNode) nodes.get(i);
                // With a selected node, targets mode skips the selected node as a merge target,
                // while sources mode examines only the selected node.
                if (!sources && selected != null && target == selected) {
                    continue;
                }
                if (sources && selected != null && target != selected) {
                    continue;
                }
                SVNProperties properties = new SVNProperties();
                String relative = relativePath(rootUrl, target.getPath());
                // Only directories have their merge info read; file nodes and missing paths are
                // skipped.
                if (connection.checkPath(relative, target.getRevision()) != SVNNodeKind.DIR) {
                    continue;
                }
                // Depth EMPTY with a null entry collection fetches just the directory's own
                // properties into the properties object.
                connection.getDir(relative, target.getRevision(), properties, SVNDepth.EMPTY.getId(), (Collection) null);
                String value = properties.getStringValue(SVNProperty.MERGE_INFO);
                if (value == null) {
                    continue;
                }
                Map merged = SVNMergeInfoUtil.parseMergeInfo(new StringBuffer(value), null);
                for (Iterator it = merged.entrySet().iterator(); it.hasNext();) {
                    Map.Entry entry = (Map.Entry) it.next();
                    // The parsed keys are repository paths, so prefixing the root URL builds a URL
                    // to compare with node paths; a key matches only when both are spelled the
                    // same way.
                    String sourcePath = rootUrl + entry.getKey();
                    for (SVNMergeRange range : ((SVNMergeRangeList) entry.getValue()).getRanges()) {
                        // The parsed start revision is exclusive. The text "10-14" parses to start
                        // 9 and end 14, so nodes at revisions 10 through 14 match.
                        addRange(info, nodes, target, sourcePath, range.getStartRevision() + 1, range.getEndRevision());
                    }
                }
            }
        } catch (final SVNException e) {
            // The dialog is shown on the event thread, and the return skips setting any merge
            // info.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    Dialogs.showError("Merge Info", e.getMessage(), null, false, parent);
                }
            });
            return;
        } finally {
            repository.release();
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                viewer.setMergeInfo(info);
            }
        });
    }

    /**
     * Adds one range when at least one node of the source path lies within start to end. First and
     * last are the first and last such nodes in list order. In targets mode with a selection, only
     * the selected node can be a source, so the range is kept only when it covers that node.
     */
    private void addRange(MergeInfo info, List nodes, GraphNode target, String sourcePath, long start, long end) {
        OriginInfo first = null;
        OriginInfo last = null;
        for (Object node1 : nodes) {
            GraphNode node = (GraphNode) node1;
            if (node.getPath().equals(sourcePath) && node.getRevision() >= start && node.getRevision() <= end) {
                if (!sources && selected != null && node != selected) {
                    continue;
                }
                if (first == null) {
                    first = (OriginInfo) node.getUserObject();
                }
                last = (OriginInfo) node.getUserObject();
            }
        }
        if (first != null) {
            info.addMerge((OriginInfo) target.getUserObject(), first, last);
        }
    }

    private static String relativePath(String rootUrl, String path) {
        return path.startsWith(rootUrl) ? path.substring(rootUrl.length()) : path;
    }
}
