/*
 * Runs one Applier against a repository as a tracked task of the panel, reporting progress through
 * a handle. It registers with startTask and then executes the applier. In its finally blocks it
 * releases the repository, folds its outcome into the panel's succeeded flag, finishes the handle,
 * notifies listeners and calls finishTask. A failed or cancelled run brings the frame to the
 * front.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

class OperationRunnable implements Runnable {
  final Callback request;
  final Repository2 repository;
  final WorkingCopyLocator locator;
  final Applier applier;
  final OperationPanel panel;

  OperationRunnable(final OperationPanel panel,
      final Callback request,
      final Repository2 repository,
      final WorkingCopyLocator locator,
      final Applier applier)
  {

    this.panel = panel;
    this.request = request;
    this.repository = repository;
    this.locator = locator;
    this.applier = applier;
  }

  public void run() {
    final ProgressHandle handle = panel.createProgressHandle(request);
    // Stays "Interrupted" when a CancelledException or an unchecked exception ends the run before
    // a result message is read.
    String message = "Interrupted";
    boolean successful = false;
    final CancelToken token = CancelToken.create(true);
    panel.startTask(handle, token);

    final ConflictRegistry registry = new ConflictRegistry();
    final List listeners = new ArrayList();
    listeners.add(new ViewStateHolder(panel.viewState));
    final Repository fullRepository = repository.acquire();
    try {
      final RemoteOperation paths =
          RemoteOperation.create(locator,
              repository,
              registry,
              handle,
              listeners);
      applier.execute(fullRepository,
          paths,
          registry,
          new ProgressCallback(this, handle), token);
      message = paths.getResultMessage();
      successful = true;
    } catch (SVNException e) {
      // An SVN error is turned into the handle's message and is also reported against the panel's
      // parent window.
      message = SvnErrorMessages.format(e);
      SvnOperation.handleError(e, panel.getParentWindow());
    } catch (CancelledException e) {
      // ignored
    } finally {
      fullRepository.release();
      // One failed operation keeps the whole busy period from starting the close countdown.
      panel.succeeded = panel.succeeded && successful;
      handle.finish(message, successful);
      try {
        OperationPanel.notifyListeners(listeners, registry, panel.controls);
      } catch (SVNException e) {
        OperationPanel.log.error(e.getMessage(), e);
      } finally {
        // Runs even if a listener throws, so pendingCount is decremented for every task that
        // reached this point.
        panel.finishTask(handle);
        if (successful == false) {
          WindowActivator.activate(panel.getFrame());
        }
      }
    }
  }
}
