/*
 * Background SVN operation that checks the repository layout of a chosen URL before the wizard
 * advances. runOperation opens the repository and runs CheckoutOperation.confirmRepositoryLayout.
 * Only when that returns true is LayoutCheckRunnable posted to the UI queue, and it calls
 * finishCheckout with the URL as both source and target. finishCheckout stores that selection and
 * revision in the controller and moves to the next page.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;

final class RepositoryLayoutCheck extends SvnOperation {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.repository");

    /**
     * url, revision and checkoutInfo are package-visible so that LayoutCheckRunnable can read
     * them.
     */
    final RepositoryUrl url;
    final Long revision;
    private final ClientContext branchResolver;
    final CheckoutController checkoutInfo;

    public static void finishCheckout(RepositoryPair pair, Long revision, CheckoutController checkoutInfo) {
        if (pair == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (checkoutInfo == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        // The selection must be set before the next page shows, so that it sees the chosen pair and
        // revision. The revision may be null.
        checkoutInfo.setSelection(pair, revision);
        checkoutInfo.goNextPage();
    }

    public RepositoryLayoutCheck(RepositoryUrl url, Long revision, ClientContext branchResolver, CheckoutController checkoutInfo, Repository2 repo, ParentWindow parent) {
        super(repo, parent);
        if (repo == null) {
            throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        }
        if (parent == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        }
        this.url = url;
        this.branchResolver = branchResolver;
        this.checkoutInfo = checkoutInfo;
        this.revision = revision;
    }

    @Override
    protected void runOperation(Repository repo, ProgressMonitor monitor, CancelMonitor cancel) throws SVNException {
        LOG.info("Checking repository layout of " + url.displayName());
        SVNRepository repository = repo.openRepository(url, true);

        // Built with a null context, unlike the factory in CheckoutOperation.execute.
        SvnOperationFactory factory = repo.createOperationFactory(null);
        if (!CheckoutOperation.confirmRepositoryLayout(repository, url, branchResolver, getErrorHandler(), factory)) {
            // A declined warning ends the operation with the selection and the page unchanged.
            return;
        }

        // The wizard is updated through invokeLater instead of directly on the thread that runs
        // this operation.
        Initializer.invokeLater(new LayoutCheckRunnable(this));
    }
}
