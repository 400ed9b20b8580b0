/*
 * Reads the Subversion log of a branch/tag layout's root into a cached RevisionedTree, then hands
 * that tree to the browser. execute finds the layout in the settings, gets the cached tree and
 * acquires a repository. Under the tree's lock it reads the log only when the head revision is
 * newer than the tree's revision. Entries pass through LogEntryConverter into
 * TagBranchChangeHandler, which is flushed before the tree's revision moves to head. On an
 * SVNException the error is reported and the browser is left as it was; the repository is released
 * on every path.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnLog;
import org.tmatesoft.svn.core.wc2.SvnRevisionRange;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Builds the branch/tag tree of a repository in the background: the log of the layout's root is
 * read from the newest revision back to the revision the cached tree already covers, and the
 * browser then shows the tree.
 */
final class LoadBranchesTask implements Job {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.branches");

    private final BranchTagBrowser browser;
    private final CachedTreeHolder treeCache;
    private final RepositoryUrl repositoryRef;
    private final String title;
    private final Repository2 repositoryAccess;
    private final ClientContext settings;
    private final ParentWindow parent;
    private final boolean force;

    LoadBranchesTask(BranchTagBrowser browser, CachedTreeHolder treeCache, RepositoryUrl repositoryRef, String title,
                     Repository2 repositoryAccess, ClientContext settings, ParentWindow parent, boolean force) {
        this.browser = browser;
        this.treeCache = treeCache;
        this.repositoryRef = repositoryRef;
        this.title = title;
        this.repositoryAccess = repositoryAccess;
        this.settings = settings;
        this.parent = parent;
        this.force = force;
    }

    public void execute(ProgressMonitor monitor, final CancelMonitor cancelMonitor) {
        TagBranchLayout layout = (TagBranchLayout) Checks.notNull(settings.findLayout(repositoryRef, true));
        final RevisionedTree tree = treeCache.getOrCreateTree(layout, title, force);
        Repository repository = repositoryAccess.acquire();
        try {
            // Holding the tree's lock keeps the revision check, the log read and setRevision
            // together, so two tasks on one cached tree do not both read the same range.
            synchronized (tree) {
                RepositoryUrl root = layout.getRoot();
                SVNRepository session = repository.openRepository(root, true);
                long head = session.getLatestRevision();
                // With the tree at revision 100 and head at 120, the log is read. With head at
                // 100, nothing is read, but the browser still gets the cached tree.
                if (head > tree.getRevision()) {
                    monitor.setStatus("Reading the log of " + root.displayName());
                    // The log's changed paths are relative to the repository root.
                    final TagBranchChangeHandler handler = new TagBranchChangeHandler(layout,
                            RepositoryUrl.of(session.getRepositoryRoot(true)), tree);
                    final LogEntryConverter converter = new LogEntryConverter(handler);
                    SvnLog log = repository.createOperationFactory(null).createLog();
                    log.setSingleTarget(SvnTarget.fromURL(root.toSvnUrl(), SVNRevision.create(head)));
                    // The range runs from head down to where the handler says the tree starts, so
                    // entries arrive newest first.
                    log.addRange(SvnRevisionRange.create(SVNRevision.create(head), handler.getStartRevision()));
                    log.setDiscoverChangedPaths(true);
                    log.setReceiver(new ISvnObjectReceiver<SVNLogEntry>() {
                        public void receive(SvnTarget target, SVNLogEntry entry) throws SVNException {
                            // Cancellation is checked once per entry, so a long log can stop
                            // between entries.
                            CancellationChecker.checkCancelled(cancelMonitor);
                            converter.convert(entry);
                        }
                    });
                    log.run();
                    // Flushing comes before setRevision. If the log read fails, the tree keeps its
                    // old revision and the next run reads the range again.
                    handler.flush();
                    tree.setRevision(head);
                }
            }
        } catch (SVNException e) {
            LOG.warn("Loading the branches of " + repositoryRef + " failed: " + e.getMessage());
            SvnOperation.handleError(e, parent);
            return;
        } finally {
            // Released in finally, so a failed or cancelled read still gives the repository back.
            repository.release();
        }
        // Runs only after a successful read and after the lock is released; the tree is handed
        // over on the event thread.
        Initializer.invokeLater(new Runnable() {
            public void run() {
                browser.setSelectedTree(tree.getTree());
            }
        });
    }
}
