/*
 * Marks change items as partial or complete by comparing each item's revision with the lowest
 * revision recorded for its paths in the local tree models. execute first walks every tree model
 * with RevisionVisitor, which feeds nodes to collectMinRevision. It then tests each item against
 * the resulting per-URL map and passes the item-to-Boolean map to TransactionFilter.setStates.
 */
package talvatra;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.miratra.svn.status.RemoteStatus;

final class RevisionUpdater implements Job {
  private final ChangeSetHolder source;
  private final TransactionFilter filter;
  private final List items;

  public RevisionUpdater(final ChangeSetHolder source, final List items, final TransactionFilter filter) {
    this.items = items;
    this.source = source;
    this.filter = filter;
  }

  public void execute(ProgressMonitor target, CancelMonitor ops) {
    if (target == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (ops == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    Map maxRevisions = new HashMap();
    for (LocalTreeModel timeGrid : (Iterable<LocalTreeModel>) this.source.getAllTreeModels()) {
      timeGrid.visit(RepositoryPath.ROOT, new RevisionVisitor(this, maxRevisions));
    }

    Map states = new HashMap();
    for (Object item1 : items) {
      ChangeItem2 item = (ChangeItem2) item1;
      boolean isPartial = false;
      for (ChangePath path : item.getPaths()) {
        Long maxRevision = (Long) maxRevisions.get(path.getUrl());
        if (maxRevision == null) {
          continue;
        }

        // One lower recorded revision is enough to make an item partial: item revision 120 with a
        // path whose URL maps to 100 gives 100 < 120, so true. A path whose URL has no entry does
        // not count.
        isPartial |= maxRevision < item.getRevision();
      }
      states.put(item, isPartial);
    }

    filter.setStates(states);
  }

  static void collectMinRevision(RepositoryContext2 node, Map maxRevisions) {
    RemoteStatus remoteStatus = node.getRemoteStatus();
    RepositoryUrl url = node.getUrl();

    if (remoteStatus == null || url == null || remoteStatus == RemoteStatus.IGNORED) {
      return;
    }

    long nodeMaxRevision;
    // ADDED nodes record 0, so any item with a positive revision that touches that URL becomes
    // partial.
    if (remoteStatus == RemoteStatus.ADDED) {
      nodeMaxRevision = 0;
    }
    else {
      Long revisionNumber = node.getRevision();

      if (revisionNumber == null) {
        if (node instanceof LogEntry3) {
          throw new ConsistencyException(node.getPath() + " " + node.getRemoteStatus() + " " + ((LogEntry3) node).getDetails());
        }
        else {
          throw new ConsistencyException(node.getPath() + " " + node.getRemoteStatus() + " " + ((ModelNode) node).getState());
        }
      }

      nodeMaxRevision = Assert.notNull(revisionNumber);
    }

    // The map keeps the smallest value per URL. Recording 150 and then 100 for one URL leaves 100,
    // and recording the same node twice changes nothing.
    Long lastMaxRevision = (Long) maxRevisions.get(url);
    if (lastMaxRevision != null) {
      nodeMaxRevision = Math.min(nodeMaxRevision, lastMaxRevision.longValue());
    }
    maxRevisions.put(url, nodeMaxRevision);
  }
}
