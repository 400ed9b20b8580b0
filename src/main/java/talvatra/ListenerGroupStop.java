/*
 * Closes a busy batch. When nesting drops back to zero it calls endBusy on the listeners in the
 * snapshot taken at the start, not on the current list, so each listener that got beginBusy gets
 * exactly one endBusy.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

class ListenerGroupStop implements Runnable {
    final ListenerGroup group;

    ListenerGroupStop(ListenerGroup group) {
        this.group = group;
    }

    public void run() {
        // Rejects an endBatch that has no matching beginBatch.
        Assert.isTrue(this.group.nesting > 0);
        --this.group.nesting;
        if (this.group.nesting <= 0) {
            List snapshot = this.group.snapshot;
            Assert.notNull(snapshot);
            this.group.snapshot = null;
            Iterator iterator = snapshot.iterator();

            while (iterator.hasNext()) {
                BusyAware listener = (BusyAware) iterator.next();
                listener.endBusy();
            }
        }

    }
}
