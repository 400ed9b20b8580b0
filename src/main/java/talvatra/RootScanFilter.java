/*
 * Visitor that walks directories and stops at the first one needing a remote refresh, adding that
 * directory's path at infinite depth to the shared ScanBatch. A directory qualifies when it has a
 * URL but no remote status, or when any non-ignored child with a URL lacks remote status.
 * Working-copy roots other than rootNode are not entered.
 */
package talvatra;

import java.util.Collection;

class RootScanFilter implements NodeVisitor<LogEntry3> {
    /**
     * Set once a path is collected; after that every visit returns false, so at most one path is
     * ever added.
     */
    boolean completed;

    final ModelPath rootNode;
    final ScanBatch collectedNodes;
    final LocalTreeModel model;

    RootScanFilter(LocalTreeModel model, ModelPath rootNode, ScanBatch collectedNodes) {
        this.model = model;
        this.rootNode = rootNode;
        this.collectedNodes = collectedNodes;
        completed = false;
    }


    public boolean visit(LogEntry3 parentNode,
                          Collection children,
                          Collection rootPaths,
                          LogEntry3 selected) {
        if (completed) {
            return false;
        }

        if (parentNode.isWorkingCopyRoot() && !parentNode.getPath().equals(rootNode)) {
            return false;
        }

        if (parentNode.getUrl() != null && parentNode.getRemoteStatus() == null) {
            collectedNodes.add(parentNode.getPath(), DepthSetting.INFINITY);
            completed = true;
            return false;
        }

        for (ModelNode child : (Collection<ModelNode>) children) {
            if (child.getUrl() == null) {
                continue;
            }

            if (!child.isIgnored() && child.getRemoteStatus() == null) {
                collectedNodes.add(parentNode.getPath(), DepthSetting.INFINITY);
                completed = true;
                return false;
            }
        }

        return true;
    }
}
