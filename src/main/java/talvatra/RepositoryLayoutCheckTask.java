/*
 * Background operation that verifies the repository and its layout before checkout continues. It
 * opens the profile's repository, tests the connection, and resolves the checkout URLs against the
 * real repository root. It then asks CheckoutOperation to confirm the layout. If resolution yields
 * null or confirmation fails, it returns without touching the wizard. On success it rewrites the
 * profile URL to the repository root and defers CheckOutLauncher to pass the results to the
 * controller.
 */
package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;

final class RepositoryLayoutCheckTask extends SvnOperation {
  private static final Logger LOG = LoggerFactory.getLogger("talvatra.repository");

  private final ClientContext options;

  /**
   * Left package-private because CheckOutLauncher reads these values.
   */
  final CheckoutController target;
  final File directory;
  final String relativePath;
  private final RepositoryUrl url;
  final ConnectionProfile repositoryInfo;

  public RepositoryLayoutCheckTask(ConnectionProfile repositoryInfo, File directory, String relativePath, ClientContext options, RepositoryUrl url, @NotNull Repository2 repository, CheckoutController target, @NotNull ParentWindow parent) {
    super(repository, parent);

    this.repositoryInfo = repositoryInfo;
    this.options = options;
    this.target = target;
    this.directory = directory;
    this.relativePath = relativePath;
    this.url = url;
  }

  @Override
  protected void runOperation(Repository repository, ProgressMonitor progressMonitor, CancelMonitor cancelMonitor) throws SVNException {
    LOG.info("Checking repository layout of " + repositoryInfo.getUrl().getUrlString());

    progressMonitor.setStatus(CheckoutStrings.checkingLayoutMessage());

    SVNRepository svnRepository = repository.openRepository(repositoryInfo.getUrl(), true);

    // Fails early with SVNException when the repository cannot be reached, before any resolution
    // work.
    svnRepository.testConnection();

    // The root reported by the server, not the one the user typed, is the base for resolving the
    // source and target URLs.
    RepositoryPair urls = CheckoutOperation.resolveCheckoutTarget(url, RepositoryUrl.fromSvnUrl(svnRepository.getRepositoryRoot(false)), options, getErrorHandler());
    if (urls == null) {
      return;
    }

    SvnOperationFactory operationFactory = repository.createOperationFactory(null);

    if (!CheckoutOperation.confirmRepositoryLayout(svnRepository, url, options, getErrorHandler(), operationFactory)) {
      return;
    }

    RepositoryUrl rootLocation = RepositoryUrl.fromSvnUrl(svnRepository.getRepositoryRoot(false));
    // This changes the shared profile object, which CheckOutLauncher later passes to the
    // controller.
    repositoryInfo.setUrl(rootLocation.getUrlString());

    // Controller updates are handed to Initializer.invokeLater instead of running directly inside
    // this operation.
    Initializer.invokeLater(new CheckOutLauncher(this, urls));
  }
}
