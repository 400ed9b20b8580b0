/*
 * Background operation that applies the changelist targetName to every entry of a source change
 * set and then updates the manager. Under the holder's lock it runs the ChangelistUpdater and
 * finds or creates the set matching the source's settings. It renames that set to targetName and
 * removes the entries the update did not process from all sets. It then queues
 * MoveFilesCompleteTask to notify the completion callback.
 */
package talvatra;

import java.util.HashSet;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;

final class MoveFilesToChangeSetJob extends SvnOperation {
  private final ChangeSetHolder context3;
  private final ChangeSet sourceChangeSet;
  private final ChangeSetManager changeSets;
  final Completable completion;
  private final String targetName;
  private final FileFilter progress;


  public MoveFilesToChangeSetJob(ChangeSetHolder context3, ChangeSet sourceChangeSet, String targetName, ChangeSetManager changeSets, Completable completion, Repository2 context, ParentWindow contexti, FileFilter progress) {
    super(context, contexti);
    if (context == null) {
      throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
    }
    if (contexti == null) {
      throw new IllegalArgumentException("Argument 6 for @NotNull parameter must not be null");
    }

    this.context3 = context3;
    this.sourceChangeSet = sourceChangeSet;
    this.changeSets = changeSets;
    this.completion = completion;
    this.targetName = targetName;
    this.progress = progress;
  }

  @Override
  protected void runOperation(Repository context, ProgressMonitor contexti, CancelMonitor contextii) throws SVNException {
    SvnOperationFactory operationFactory = context.createOperationFactory(null);

    ChangelistUpdater updater = new ChangelistUpdater(context3);

    synchronized (context3.getLock()) {
      // The source set's committable-only flag is passed to the update along with its entries.
      Set completed = updater.applyChangelist(targetName, sourceChangeSet.getEntries(), sourceChangeSet.isCommittableOnly(), operationFactory, context, progress);

      // files the update did not process are removed from all change sets
      Set remaining = new HashSet(sourceChangeSet.getEntries());
      remaining.removeAll(completed);

      // look up or create the change set
      synchronized (changeSets) {
        // getOrCreate matches by name, so the set found is the first one whose message equals the
        // snapshot's name.
        ChangeSet targetChangeSet = changeSets.getOrCreate(SettingsSnapshot.fromParameters(sourceChangeSet));

        // assign new name to change set
        changeSets.renameChangeSet(targetChangeSet, targetName);

        // A null target with false removes the leftovers from every set, this one included, and
        // leaves the default unchanged.
        changeSets.assignFiles(remaining, null, false);
      }
    }

    Initializer.invokeLater(new MoveFilesCompleteTask(this));
  }
}
