/*
 * Background SVN operation that checks the repository layout at a URL while the checkout wizard is
 * open. runOperation sets a status message, opens the repository through the supplied Repository,
 * creates an operation factory and asks CheckoutOperation to confirm the layout. A negative answer
 * schedules the owning SaveAsDialog to close.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;

final class RepositoryCheckTask extends SvnOperation {
  private static final Logger LOG = LoggerFactory.getLogger("talvatra.repository");

  private final RepositoryUrl location;
  private final ClientContext layout;
  /**
   * Package-visible so that CloseDialogRunnable can reach the dialog to close it.
   */
  final SaveAsDialog owner;

  public RepositoryCheckTask(ClientContext layout, RepositoryUrl location, @NotNull Repository2 context,
                             SaveAsDialog owner, @NotNull ParentWindow window) {
    super(context, window);
    this.layout = layout;
    this.owner = owner;
    this.location = location;
  }

  @Override
  protected void runOperation(Repository repo, ProgressMonitor monitor, CancelMonitor cancelMonitor) throws SVNException {
    LOG.debug("Checking repository layout of " + location.getUrlString());
    // The status text is shown on the monitor before the repository is opened, so it is visible
    // during the connection.
    monitor.setStatus(CheckoutStrings.checkingLayoutMessage());
    SVNRepository repository = repo.openRepository(location, true);
    SvnOperationFactory operationFactory = repo.createOperationFactory(null);
    // A false result closes the dialog with result 1. The close is deferred through
    // Initializer.invokeLater instead of happening inside the running operation.
    if (!CheckoutOperation.confirmRepositoryLayout(repository, location, layout, getErrorHandler(), operationFactory)) {
      Initializer.invokeLater(new CloseDialogRunnable(this));
    }
  }
}
