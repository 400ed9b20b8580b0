package talvatra;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Runs the refreshes of registered views on the event thread, one per view at a time: a
 * refresh asked for while one is pending is merged into it.
 */
public final class RefreshQueue {
    private final Map targets = new LinkedHashMap();
    private final Map pending = new LinkedHashMap();

    /**
     * @param active whether the view takes refreshes now; inactive views keep theirs pending
     */
    public synchronized void register(RefreshTarget target, boolean active) {
        targets.put(target, Boolean.valueOf(active));
        if (active && pending.containsKey(target)) {
            Request request = (Request) pending.remove(target);
            scheduleRefresh(target, request.mode, request.invalidate);
        }
    }

    public synchronized void unregister(RefreshTarget target) {
        targets.remove(target);
        pending.remove(target);
    }

    /**
     * Refreshes the view soon. FILES wins over DISPLAY, and an invalidating request over one
     * that does not.
     */
    public void scheduleRefresh(final RefreshTarget target, RefreshMode mode, boolean invalidate) {
        synchronized (this) {
            if (!targets.containsKey(target)) {
                return;
            }
            Request request = (Request) pending.get(target);
            if (request != null) {
                request.merge(mode, invalidate);
                return;
            }
            pending.put(target, new Request(mode, invalidate));
            if (!Boolean.TRUE.equals(targets.get(target))) {
                return;
            }
        }
        Initializer.invokeLater(new Runnable() {
            public void run() {
                Request request;
                synchronized (RefreshQueue.this) {
                    request = (Request) pending.remove(target);
                }
                if (request != null) {
                    target.refreshWith(request.mode, request.invalidate);
                }
            }
        });
    }

    /**
     * Refreshes the transactions of the given watched locations (TransactionEntries) of a
     * registered transactions view: FILES fetches them again, DISPLAY shows what was fetched.
     */
    public void scheduleRefreshOf(TransactionManager target, Set entries, RefreshMode mode, boolean invalidate) {
        synchronized (this) {
            if (!targets.containsKey(target)) {
                return;
            }
        }
        target.getFetch().refresh(entries, mode, invalidate);
    }

    private static final class Request {
        RefreshMode mode;
        boolean invalidate;

        Request(RefreshMode mode, boolean invalidate) {
            this.mode = mode;
            this.invalidate = invalidate;
        }

        void merge(RefreshMode other, boolean otherInvalidate) {
            if (other == RefreshMode.FILES) {
                mode = RefreshMode.FILES;
            }
            invalidate |= otherInvalidate;
        }
    }
}
