package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnLog;
import org.tmatesoft.svn.core.wc2.SvnRevisionRange;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Fetches the commits of the watched locations of the transactions view in the background and
 * hands them to the view: first the locations still loading (as pending), then the results. The
 * last results are kept, so a display refresh needs no new fetch.
 */
final class TransactionFetch {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.transaction");

    private final TransactionManager owner;
    private final Context context;
    private final Map results = new HashMap();

    TransactionFetch(TransactionManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    /**
     * A FILES refresh fetches the entries again; a DISPLAY refresh shows the kept results and
     * fetches only entries without one. With invalidate the kept results are dropped first.
     */
    void refresh(Set entries, RefreshMode mode, boolean invalidate) {
        Initializer.assertEventThread();
        if (invalidate) {
            results.clear();
        }
        final Map old = new HashMap(results);
        final List toFetch = new ArrayList();
        for (Iterator it = entries.iterator(); it.hasNext();) {
            Object entry = it.next();
            if (mode == RefreshMode.FILES || !results.containsKey(entry)) {
                toFetch.add(entry);
            }
        }
        if (toFetch.isEmpty()) {
            owner.refresh(old, old);
            return;
        }
        Map pending = new HashMap();
        for (Iterator it = toFetch.iterator(); it.hasNext();) {
            pending.put(it.next(), null);
        }
        owner.refresh(old, pending);
        TransactionSettings settings = owner.getProjectSettings();
        final int limit = settings != null ? settings.getDisplayRange().getLimit() : DisplayRange.DEFAULT_LIMIT;
        context.getAppContext().submit(new Runnable() {
            public void run() {
                final Map fetched = fetch(toFetch, limit);
                Initializer.invokeLater(new Runnable() {
                    public void run() {
                        results.putAll(fetched);
                        owner.refresh(old, fetched);
                    }
                });
            }
        });
    }

    private Map fetch(List entries, int limit) {
        Map fetched = new HashMap();
        Repository repository = context.getRepository().acquire();
        try {
            for (Iterator it = entries.iterator(); it.hasNext();) {
                TransactionEntry entry = (TransactionEntry) it.next();
                try {
                    fetched.put(entry, readLog(entry.getLocation().getUrl(), limit, repository));
                } catch (SVNException e) {
                    LOG.warn("Fetching the transactions of " + entry.getLocation() + " failed: " + e.getMessage());
                    fetched.put(entry, Collections.EMPTY_LIST);
                }
            }
        } finally {
            repository.release();
        }
        return fetched;
    }

    /**
     * The newest commits of the location with their changed paths, at most limit (all for 0).
     */
    private static List readLog(RepositoryUrl url, int limit, Repository repository) throws SVNException {
        final List entries = new ArrayList();
        SvnLog log = repository.createOperationFactory(null).createLog();
        log.setSingleTarget(SvnTarget.fromURL(url.toSvnUrl(), SVNRevision.HEAD));
        log.addRange(SvnRevisionRange.create(SVNRevision.HEAD, SVNRevision.create(0)));
        log.setDiscoverChangedPaths(true);
        if (limit > 0) {
            log.setLimit(limit);
        }
        log.setReceiver(new ISvnObjectReceiver<SVNLogEntry>() {
            public void receive(SvnTarget target, SVNLogEntry entry) {
                entries.add(entry);
            }
        });
        log.run();
        return entries;
    }
}
