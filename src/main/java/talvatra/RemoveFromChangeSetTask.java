/*
 * SVN operation that empties a change set. It walks each tree model's root, collects the files
 * whose changelist equals the change set message, and removes them from their changelist in one
 * call. Afterwards it runs OwnerApplyTask through Initializer.runOnEdt, prescans every tree model,
 * and then runs OwnerFlushTask, in that order.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.miratra.svn.status.StatusMode;
import com.miratra.svn.status.StatusWalker;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnSetChangelist;
import org.tmatesoft.svn.core.wc2.SvnTarget;

final class RemoveFromChangeSetTask extends SvnOperation {
  private final ChangeSetHolder changeSet;
  /**
   * Package-visible because ChangeSetStatusCollector reads the message of changeSetData.
   */
  final ChangeSet changeSetData;
  final ChangeSetManager changeSetTarget;
  final Completable changeSetListener;

  public RemoveFromChangeSetTask(@NotNull final Repository2 Repository2, @NotNull final ParentWindow context, final ChangeSetHolder changeSet, final ChangeSet changeSetData, final ChangeSetManager changeSetTarget, final Completable changeSetListener) {
    super(Repository2, context);
    this.changeSet = changeSet;
    this.changeSetData = changeSetData;
    this.changeSetTarget = changeSetTarget;
    this.changeSetListener = changeSetListener;
  }

  @Override
  protected void runOperation(final Repository repository, final ProgressMonitor progressMonitor, final CancelMonitor cancelMonitor) throws SVNException {
    final SvnOperationFactory a_factory = repository.createOperationFactory(null);
    final List a_changedFiles = new ArrayList();
    final List roots = new ArrayList();
    for (final LocalTreeModel a_treeModel : (Iterable<LocalTreeModel>) this.changeSet.getTreeModels()) {
      roots.add(a_treeModel.getRootDirectory());
    }
    // collect the files of the change set; the scan may report further roots to descend into
    while (!roots.isEmpty()) {
      // Taking roots from the front processes them in the order they were queued.
      final File a_currentRoot = (File) roots.remove(0);
      // The collector shares roots and a_changedFiles, so it can queue more roots and record
      // matching files.
      StatusWalker.walk(a_currentRoot, false, DepthSetting.INFINITY, new ChangeSetStatusCollector(this, roots, a_currentRoot, a_changedFiles), repository, StatusMode.DEFAULT);
    }
    // Nothing is sent to SVN when no file matched.
    if (a_changedFiles.size() > 0) {
      final SvnSetChangelist a_setChangelist = a_factory.createSetChangelist();
      for (final File a_file : (List<File>) a_changedFiles) {
        a_setChangelist.addTarget(SvnTarget.fromFile(a_file));
      }
      a_setChangelist.setDepth(SVNDepth.INFINITY);
      // setRemove(true) makes the operation clear each target's changelist instead of assigning
      // one.
      a_setChangelist.setRemove(true);
      a_setChangelist.run();
    }
    // The apply, prescan and flush steps run even when no file matched.
    Initializer.runOnEdt(new OwnerApplyTask(this));
    for (final LocalTreeModel a_treeModel2 : (Iterable<LocalTreeModel>) this.changeSet.getTreeModels()) {
      a_treeModel2.prescanAll();
    }
    Initializer.runOnEdt(new OwnerFlushTask(this));
  }
}
