/*
 * Feeds a visited node and each of its direct children to RevisionUpdater.collectMinRevision on
 * the shared map. Because the map keeps minimums, a node recorded twice leaves it unchanged.
 */
package talvatra;

import java.util.Collection;
import java.util.Map;

class RevisionVisitor implements NodeVisitor<LogEntry3> {
  final Map maxRevisions;
  final RevisionUpdater updater;

  RevisionVisitor(RevisionUpdater updater, Map maxRevisions) {
    this.updater = updater;
    this.maxRevisions = maxRevisions;
  }

  public boolean visit(LogEntry3 node, Collection children, Collection attributes, LogEntry3 ancestor) {
    RevisionUpdater.collectMinRevision(node, maxRevisions);
    for (Object o : children) {
      ModelNode childNode = (ModelNode) o;
      RevisionUpdater.collectMinRevision(childNode, maxRevisions);
    }

    return true;
  }
}
