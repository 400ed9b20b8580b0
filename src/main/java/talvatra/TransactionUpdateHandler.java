/*
 * Collects update events from SVNKit into a TransactionCollector and, after an update, can
 * schedule a transaction refresh. onEvent passes each event and its progress to the collector, and
 * reset clears what was collected. updateTransactions gathers further entries from the conflict
 * registry. When anything was collected, refreshOnUpdate is set, a project is loaded and its
 * transaction settings ask for refresh after change, it queues a TransactionRefreshTask through
 * Initializer.invokeLater.
 */
package talvatra;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.SVNEvent;

final class TransactionUpdateHandler implements UpdateListener {
  final TransactionManager owner;
  private final ProjectHolder projectSource;
  private final TransactionCollector transactionCollector;
  private final boolean refreshOnUpdate;

  public TransactionUpdateHandler(
    @NotNull TransactionManager owner,
    @NotNull ProjectHolder projectSource,
    ProjectNotifier projectEvent,
    boolean refreshOnUpdate) {

    this.owner = owner;
    this.projectSource = projectSource;
    transactionCollector = new TransactionCollector(projectEvent);
    this.refreshOnUpdate = refreshOnUpdate;
  }

  public void onEvent(SVNEvent event, double progress) {
    transactionCollector.collect(event, progress);
  }

  public void reset() {
    transactionCollector.clear();
  }

  public void updateTransactions(ConflictRegistry conflictRegistry, ProgressReporter progressReporter) {
    progressReporter.setMessage(Labels.localize("Updating Transactions"));

    transactionCollector.collectFrom(conflictRegistry, progressReporter);
    Set collected = transactionCollector.getCollected();

    // An empty collection, or refreshOnUpdate being false, ends the call without any refresh.
    if (!collected.isEmpty() && refreshOnUpdate) {
      Project2 project = projectSource.getProject();

      if (project == null) {
        // With no project loaded there are no transaction settings to consult, so no refresh is
        // queued.
        return;
      }

      // getTransactionSettings creates the settings if needed, so this never dereferences null.
      if (project.getSettings().getTransactionSettings().isRefreshAfterChange()) {
        // The refresh is deferred through Initializer.invokeLater instead of running inside this
        // call, and it receives this handler and the collected set.
        Initializer.invokeLater(new TransactionRefreshTask(this, collected));
      }
    }
  }
}
