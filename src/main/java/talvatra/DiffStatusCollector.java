package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnDiffStatus;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Collects the changed paths a diff summary reports between two repository locations.
 */
final class DiffStatusCollector implements ISvnObjectReceiver<SvnDiffStatus> {
    private final PegLocation from;
    private final PegLocation to;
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
}
