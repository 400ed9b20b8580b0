package talvatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Loads the log of a location into a revision table in the background: the dialog's controls are
 * locked while it runs, the rows replace the table's rows when it is done and are kept in the
 * process-wide revision list cache. Each row knows the path the location had in its revision,
 * following copies back in time.
 */
final class LogLoader {
    static final Logger LOG = LoggerFactory.getLogger("talvatra.log.loader");

    private final RepoManager repoManager;
    private final LogCache2 logCache;
    private final AppContext executor;
    private final ParentWindow parent;
    private final RevisionPickListener pickListener;
    private final RevisionPickerHost host;
    private final ListModel2 table;
    private RevisionLocation location;
    private RepositoryUrl pegPath;
    private boolean stopOnCopy = true;
    private CancelToken running;

    public LogLoader(@NotNull RepoManager repoManager, LogCache2 logCache, @NotNull AppContext executor, ParentWindow parent,
                     RevisionPickListener pickListener, @NotNull RevisionPickerHost host, @NotNull ListModel2 table) {
        this.repoManager = repoManager;
        this.logCache = logCache;
        this.executor = executor;
        this.parent = parent;
        this.pickListener = pickListener;
        this.host = host;
        this.table = table;
    }

    public void setStopOnCopy(boolean stopOnCopy) {
        this.stopOnCopy = stopOnCopy;
    }

    /**
     * The URL the rows' paths are given relative to (a null URL means the repository root); the
     * paths themselves do not depend on the tag/branch layout of that URL.
     */
    public void setPegLayout(RepositoryUrl pegPath, CompiledLayout pegLayout) {
        this.pegPath = pegPath;
    }

    public void setLocation(RevisionLocation location) {
        this.location = location;
    }

    /**
     * Starts loading the log of the location; rows cached for it are shown meanwhile. A load that
     * is still running is cancelled.
     */
    public void load(@NotNull RevisionLocation location, List cached) {
        this.location = location;
        cancelRunning();
        if (cached != null) {
            table.setRows(cached);
        }
        host.disableControls();
        running = CancelToken.create(true);
        executor.submit(new LoadJob(this, location, stopOnCopy, running));
    }

    /**
     * Tells the pick listener the location again and redraws the rows, so their pick state is
     * asked anew.
     */
    public void refreshPickStates() {
        if (pickListener != null && location != null) {
            pickListener.onLocation(location);
        }
        table.refresh();
    }

    /**
     * Cancels a running load; its rows are not shown.
     */
    public void dispose() {
        cancelRunning();
    }

    private void cancelRunning() {
        if (running != null) {
            running.setCancelled(true);
            running = null;
        }
    }

    /**
     * Shows the loaded rows, unless the load was cancelled meanwhile.
     */
    final void finish(CancelToken token, RevisionLocation loaded, List rows, boolean fullLog) {
        if (token != running) {
            return;
        }
        running = null;
        if (rows != null) {
            RevisionListCache.getInstance().store(loaded, rows, fullLog);
            table.setRows(rows);
            if (pickListener != null) {
                pickListener.onLocation(loaded);
            }
        }
        host.enableControls();
    }

    final void reportError(Exception e) {
        LOG.warn("Loading the log failed: " + e.getMessage());
        Dialogs.showError("Log", "The log could not be loaded.", e.getMessage(), false, parent);
    }

    /**
     * Reads the log from the peg revision back to revision 0.
     */
    final List readRows(RevisionLocation loaded, boolean stopOnCopy, CancelToken cancel) throws IOException {
        Repository repository = repoManager.createRepository().acquire();
        try {
            CachedLogAccess access = new CachedLogAccess(logCache);
            RepositoryUrl url = loaded.getUrl();
            RepositoryUrl root = access.getRepositoryRoot(url, repository);
            SVNRevision peg = loaded.getRevision() != null ? SVNRevision.create(loaded.getRevision().longValue()) : SVNRevision.HEAD;
            EntryCollector collector = new EntryCollector();
            access.logRevisions(url.toSvnUrl(), null, peg, peg, SVNRevision.create(0), stopOnCopy, true, 0, false,
                    collector, false, false, repository, null, null, cancel);
            RepositoryUrl base = pegPath != null ? pegPath : root;
            ModelPath path = url.relativeTo(root);
            String current = "/" + (path != null ? path.getRelativePath() : "");
            List rows = new ArrayList();
            for (Iterator it = collector.entries.iterator(); it.hasNext();) {
                SVNLogEntry entry = (SVNLogEntry) it.next();
                RepositoryUrl rowUrl = root.resolve(ModelPath.parse(current));
                ModelPath rowPath = rowUrl.relativeTo(base);
                rows.add(new Row(new Entry(entry, rowPath != null ? rowPath.getPath() : current), root, rowUrl));
                current = pathBefore(entry, current);
            }
            return rows;
        } finally {
            repository.release();
        }
    }

    /**
     * The path the item had before the revision: where it, or a directory above it, was copied
     * from.
     */
    static String pathBefore(SVNLogEntry entry, String path) {
        for (Iterator it = entry.getChangedPaths().values().iterator(); it.hasNext();) {
            SVNLogEntryPath changed = (SVNLogEntryPath) it.next();
            String changedPath = changed.getPath();
            if (changed.getCopyPath() != null && (path.equals(changedPath) || path.startsWith(changedPath + "/"))) {
                return changed.getCopyPath() + path.substring(changedPath.length());
            }
        }
        return path;
    }

    /**
     * The background part of a load.
     */
    static final class LoadJob implements Runnable {
        final LogLoader owner;
        final RevisionLocation location;
        final boolean stopOnCopy;
        final CancelToken cancel;

        LoadJob(LogLoader owner, RevisionLocation location, boolean stopOnCopy, CancelToken cancel) {
            this.owner = owner;
            this.location = location;
            this.stopOnCopy = stopOnCopy;
            this.cancel = cancel;
        }

        public void run() {
            List rows = null;
            try {
                rows = owner.readRows(location, stopOnCopy, cancel);
            } catch (IOException e) {
                if (!cancel.isCancelled()) {
                    owner.reportError(e);
                }
            } catch (CancelledException e) {
                LOG.debug("Loading the log was cancelled");
            }
            EnvironmentGuard.runInGuard(new Finish(owner, cancel, location, rows));
        }
    }

    /**
     * Shows the result on the event thread.
     */
    static final class Finish implements Runnable {
        final LogLoader owner;
        final CancelToken cancel;
        final RevisionLocation location;
        final List rows;

        Finish(LogLoader owner, CancelToken cancel, RevisionLocation location, List rows) {
            this.owner = owner;
            this.cancel = cancel;
            this.location = location;
            this.rows = rows;
        }

        public void run() {
            owner.finish(cancel, location, rows, true);
        }
    }

    /**
     * Collects the log entries, newest first.
     */
    static final class EntryCollector implements ISVNLogEntryHandler {
        final List entries = new ArrayList();

        public void handleLogEntry(SVNLogEntry entry) {
            entries.add(entry);
        }
    }

    /**
     * A row of the revision table.
     */
    static final class Row implements LogRow, RevisionItem {
        final Entry entry;
        final RawLogEntry info;
        final RepositoryUrl url;

        Row(Entry entry, RepositoryUrl root, RepositoryUrl url) {
            this.entry = entry;
            this.info = new RawLogEntry(entry, root);
            this.url = url;
        }

        public LogRow.Entry getEntry() {
            return entry;
        }

        public RawLogEntry getRevisionInfo() {
            return info;
        }

        /**
         * The URL the location had in this revision.
         */
        public RepositoryUrl getRevision() {
            return url;
        }
    }

    /**
     * A log entry with the path the location had in its revision.
     */
    static final class Entry implements LogRow.Entry {
        final SVNLogEntry entry;
        final String path;
        final List changedPaths;

        Entry(SVNLogEntry entry, String path) {
            this.entry = entry;
            this.path = path;
            List paths = new ArrayList();
            for (Iterator it = entry.getChangedPaths().values().iterator(); it.hasNext();) {
                paths.add(new ChangedItem((SVNLogEntryPath) it.next()));
            }
            this.changedPaths = Collections.unmodifiableList(paths);
        }

        public long getRevision() {
            return entry.getRevision();
        }

        public Date getDate() {
            return entry.getDate();
        }

        public String getAuthor() {
            return entry.getAuthor();
        }

        public String getMessage() {
            return entry.getMessage();
        }

        public List getChangedPaths() {
            return changedPaths;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * A changed path of a log entry.
     */
    static final class ChangedItem implements LogChangedPath {
        final SVNLogEntryPath path;

        ChangedItem(SVNLogEntryPath path) {
            this.path = path;
        }

        public String getPath() {
            return path.getPath();
        }

        public char getAction() {
            return path.getType();
        }

        public String getCopyFromPath() {
            return path.getCopyPath();
        }

        public long getCopyRevision() {
            return path.getCopyRevision();
        }

        public SVNNodeKind getNodeKind() {
            return path.getKind();
        }
    }
}
