/*
 * Passes cancel and progress calls on to every registered BusyAware, so one group can serve as
 * both the monitor and the cancel flag for a queued job. Each call copies the list under the
 * group's lock and loops over the copy outside it, so listener callbacks never run while the lock
 * is held and a concurrent add or remove cannot disturb the loop. beginBatch and endBatch nest
 * through ListenerGroupStart and ListenerGroupStop, which share the nesting and snapshot fields;
 * close makes isCancelled report true from then on.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ListenerGroup implements CancelFlag, ProgressMonitor {
    final List listeners = new ArrayList();
    /**
     * Depth of open beginBatch calls; only the Start and Stop runnables change it.
     */
    int nesting;
    /**
     * Listeners marked busy by the outermost beginBatch; it is non-null only while nesting is
     * above zero.
     */
    List snapshot;
    private boolean closed;

    public void setStatus(String status) {
        List copy;
        synchronized (this) {
            copy = new ArrayList(this.listeners);
        }

        Iterator iterator = copy.iterator();

        while (iterator.hasNext()) {
            BusyAware listener = (BusyAware) iterator.next();
            listener.getProgressListener().setStatus(status);
        }

    }

    public void setFraction(double fraction) {
        List copy;
        synchronized (this) {
            copy = new ArrayList(this.listeners);
        }

        Iterator iterator = copy.iterator();

        while (iterator.hasNext()) {
            BusyAware listener = (BusyAware) iterator.next();
            listener.getProgressListener().setFraction(fraction);
        }

    }

    /**
     * One listener's cancel flag is enough; with no listeners and the group not closed, the result
     * is false.
     */
    public boolean isCancelled() {
        List copy;
        synchronized (this) {
            if (this.closed) {
                return true;
            }

            copy = new ArrayList(this.listeners);
        }

        Iterator iterator = copy.iterator();

        while (iterator.hasNext()) {
            BusyAware listener = (BusyAware) iterator.next();
            if (listener.getCancelFlag().isCancelled()) {
                return true;
            }
        }

        return false;
    }

    public void setCancelled(boolean cancelled) {
        List copy;
        synchronized (this) {
            copy = new ArrayList(this.listeners);
        }

        Iterator iterator = copy.iterator();

        while (iterator.hasNext()) {
            BusyAware listener = (BusyAware) iterator.next();
            listener.getCancelFlag().setCancelled(cancelled);
        }

    }

    public void reset() {
        List copy;
        synchronized (this) {
            copy = new ArrayList(this.listeners);
        }

        Iterator iterator = copy.iterator();

        while (iterator.hasNext()) {
            BusyAware listener = (BusyAware) iterator.next();
            listener.getCancelFlag().reset();
        }

    }

    public void addChild(BusyAware listener) {
        EnvironmentGuard.check();
        synchronized (this) {
            // ArrayList.add always returns true, so this check does not reject a listener that is
            // added twice.
            Assert.isTrue(this.listeners.add(listener));
        }
    }

    public void removeChild(BusyAware listener) {
        EnvironmentGuard.check();
        synchronized (this) {
            // Fails when the listener was never added; remove drops only the first match.
            Assert.isTrue(this.listeners.remove(listener));
        }
    }

    public void beginBatch() {
        EnvironmentGuard.runInGuard(new ListenerGroupStart(this));
    }

    public void endBatch() {
        EnvironmentGuard.runInGuard(new ListenerGroupStop(this));
    }

    /**
     * After close, cancellation no longer depends on the listeners, so queued work sees cancelled
     * even when none are registered.
     */
    public synchronized void close() {
        this.closed = true;
    }
}
