/*
 * Background operation that moves a set of files into one change set, or takes them out of every
 * change set when no target key is given. Under the holder's lock it applies the changelist
 * through a ChangelistUpdater. It then updates the manager with only the files that update
 * returned, and rescans each local tree model. Last, it queues an AssignCompleteTask through
 * Initializer.invokeLater so that listeners are notified later.
 */
package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;

public final class AssignToChangeSetJob extends SvnOperation {
  private final Set files;
  private final SettingsSnapshot targetKey;
  private final ChangeSetManager changeSets;
  private final FileFilter progress;
  final ChangeSetHolder context2;

  public AssignToChangeSetJob(ChangeSetHolder context2, Repository2 context, ParentWindow contexti, Set files, SettingsSnapshot targetKey, ChangeSetManager changeSets, FileFilter progress) {
    super(context, contexti);
    if (context2 == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (context == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (contexti == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    if (progress == null) {
      throw new IllegalArgumentException("Argument 6 for @NotNull parameter must not be null");
    }

    this.context2 = context2;
    // Copies the caller's set, so later changes to it do not alter which files this job handles.
    this.files = new HashSet(files);
    this.targetKey = targetKey;
    this.changeSets = changeSets;
    this.progress = progress;
  }

  @Override
  protected void runOperation(Repository context, ProgressMonitor contexti, CancelMonitor contextii) throws SVNException {
    SvnOperationFactory operationFactory = context.createOperationFactory(null);

    // A null target key gives a null changelist name and a false committable-only flag.
    String changeSetName = targetKey != null ? targetKey.getName() : null;

    ChangelistUpdater updater = new ChangelistUpdater(context2);
    boolean committableOnly = targetKey != null && targetKey.isDetailed();

    // The changelist update, the manager change and the tree rescan all run under the holder's
    // lock, and the manager's own monitor is taken inside that lock.
    synchronized (context2.getLock()) {
      Set completed = updater.applyChangelist(changeSetName, files, committableOnly, operationFactory, context, progress);

      synchronized (changeSets) {
        ChangeSet fileSet = null;
        if (targetKey != null) {
          fileSet = changeSets.getOrCreate(targetKey);
        }

        // Only files the update reports as completed are reassigned. With fileSet null they are
        // just removed from every change set. The true flag makes a non-null target the new
        // default.
        changeSets.assignFiles(completed, fileSet, true);
      }

      // update nodes in all local trees
      for (Iterator i = context2.getTreeModels().iterator(); i.hasNext();) {
        LocalTreeModel treeModel = (LocalTreeModel)i.next();
        treeModel.prescanAll();
      }
    }

    // Listeners are not called here but later, through Initializer.invokeLater.
    Initializer.invokeLater(new AssignCompleteTask(this));
  }
}
