/*
 * Opens a busy batch. Only the outermost call, where nesting goes from 0 to 1, takes a snapshot of
 * the listeners and calls beginBusy on each, so begin, begin, end, end calls beginBusy once per
 * listener.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;

class ListenerGroupStart implements Runnable {
    final ListenerGroup group;

    ListenerGroupStart(ListenerGroup group) {
        this.group = group;
    }

    public void run() {
        ++this.group.nesting;
        if (this.group.nesting == 1) {
            Assert.isTrue(this.group.snapshot == null);
            this.group.snapshot = new ArrayList(this.group.listeners);
            Iterator iterator = this.group.snapshot.iterator();

            while (iterator.hasNext()) {
                BusyAware listener = (BusyAware) iterator.next();
                listener.beginBusy();
            }
        }

    }
}
