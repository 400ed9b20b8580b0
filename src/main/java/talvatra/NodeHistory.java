package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The revision graph while it is built: a tree of revision nodes plus, for every path, the
 * revisions at which it got a node, so the graph can tell which paths existed at a revision.
 */
final class NodeHistory {
    private final RepositoryUrl rootUrl;
    private final RevisionNode root;
    /**
     * PegLocation to its node.
     */
    private final Map nodes = new HashMap();
    /**
     * Path to the list of its events in rising revision order; each event is a location and
     * whether the path was deleted there.
     */
    private final Map history = new LinkedHashMap();

    /**
     * Starts the graph with a node for startUrl at the revision of the first log entry.
     */
    NodeHistory(RawLogEntry first, RepositoryUrl startUrl, RepositoryUrl rootUrl) {
        this.rootUrl = rootUrl;
        PegLocation location = new PegLocation(startUrl, first.getRevision());
        root = new RevisionNode(location, location.getRevision(), null);
        nodes.put(location, root);
        record(location, false);
    }

    RevisionNode getRoot() {
        return root;
    }

    RepositoryUrl getRootUrl() {
        return rootUrl;
    }

    /**
     * The locations of the paths at or below path that existed at revision: for each such path
     * its last node at or before revision, unless the path was deleted there.
     */
    List findNodesAt(RepositoryUrl path, long revision) {
        List result = new ArrayList();
        for (Iterator it = history.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            RepositoryUrl url = (RepositoryUrl) entry.getKey();
            if (!url.equals(path) && !url.isUnder(path)) {
                continue;
            }
            Event last = null;
            for (Iterator events = ((List) entry.getValue()).iterator(); events.hasNext(); ) {
                Event event = (Event) events.next();
                if (event.location.getRevision() > revision) {
                    break;
                }
                last = event;
            }
            if (last != null && !last.deleted) {
                result.add(last.location);
            }
        }
        return result;
    }

    /**
     * Adds a node for path at the entry's revision below the node of parent.
     *
     * @param copySource where the path was copied from; null when it was not copied
     * @param deleted    true when the node ends the path's line
     */
    void addNode(RawLogEntry raw, RepositoryUrl path, PegLocation parent, PegLocation copySource, boolean deleted) {
        PegLocation location = new PegLocation(path, raw.getRevision());
        RevisionNode parentNode = (RevisionNode) nodes.get(parent);
        if (parentNode == null) {
            parentNode = root;
        }
        RevisionNode node = new RevisionNode(location, location.getRevision(), parentNode);
        nodes.put(location, node);
        record(location, deleted);
    }

    /**
     * The last location of every path that still exists.
     */
    Collection getLatestNodes() {
        List result = new ArrayList();
        for (Iterator it = history.values().iterator(); it.hasNext(); ) {
            List events = (List) it.next();
            Event last = (Event) events.get(events.size() - 1);
            if (!last.deleted) {
                result.add(last.location);
            }
        }
        return result;
    }

    private void record(PegLocation location, boolean deleted) {
        List events = (List) history.get(location.getUrl());
        if (events == null) {
            events = new ArrayList();
            history.put(location.getUrl(), events);
        }
        events.add(new Event(location, deleted));
    }

    private static final class Event {
        final PegLocation location;
        final boolean deleted;

        Event(PegLocation location, boolean deleted) {
            this.location = location;
            this.deleted = deleted;
        }
    }
}
