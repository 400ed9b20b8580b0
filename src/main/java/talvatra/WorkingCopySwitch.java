/*
 * Switches a working copy to another repository URL and revision through SVNKit, then moves the
 * tag-branch layout's root so it follows the switch. execute reads the old URL first, runs
 * SvnSwitch, logs the resulting revision and calls updateUrlIfNeeded when project info is present.
 * It then notifies the listener. updateUrlIfNeeded is static and changes only the layout passed to
 * it.
 */
package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnInfo;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnSwitch;
import org.tmatesoft.svn.core.wc2.SvnTarget;

public final class WorkingCopySwitch implements CompareSpec {

  /**
   * Leaves the root unchanged when there is no layout or no root, or when both URLs already lie
   * under the root.
   */
  public static void updateUrlIfNeeded(RepositoryUrl oldUrl, RepositoryUrl selectedUrl, TagBranchLayout trackedLayout) {
    if (trackedLayout == null) {
      return;
    }

    RepositoryUrl root = trackedLayout.getRoot();

    if (root == null || (root.contains(oldUrl) && root.contains(selectedUrl))) {
      return;
    }

    RepositoryUrl newRoot = null;

    // When the root lies inside the old URL, its path relative to the old URL is reapplied under
    // the selected URL. Example: root /trunk/lib, old /trunk and selected /branches/b give
    // /branches/b/lib.
    if (oldUrl.contains(root)) {
      ModelPath oldRelative = root.relativeTo(oldUrl);
      newRoot = selectedUrl.resolve(oldRelative);
    }
    else if (root.contains(oldUrl)) {
      RepositoryUrl currentLocation = oldUrl;
      RepositoryUrl selectedCopy = selectedUrl;
      Diagnostics.log("");
      // walk both URLs upwards in parallel until the old URL reaches the layout root
      while (!currentLocation.equals(root) && selectedCopy != null) {
        currentLocation = currentLocation.getParent();
        selectedCopy = selectedCopy.getParent();
      }
      newRoot = selectedCopy;
    }

    if (newRoot != null) {
      trackedLayout.setRoot(newRoot);
    }
  }

  private final boolean depthSticky;
  private final boolean allowObstructions;
  private final TagBranchLayout workingCopyTracker;
  private final EntryPath workingCopy;
  private final Project2 repositoryInfo;
  private final RevisionLocation switchTarget;
  private final Long switchRevision;
  private final DepthSetting switchDepth;

  public WorkingCopySwitch(EntryPath workingCopy, @NotNull RevisionLocation switchTarget, Long switchRevision, DepthSetting switchDepth, boolean depthSticky, boolean force, Project2 repositoryInfo, TagBranchLayout workingCopyTracker) {
    this.workingCopy = workingCopy;
    this.repositoryInfo = repositoryInfo;
    this.switchTarget = switchTarget;
    this.switchRevision = switchRevision;
    this.depthSticky = depthSticky;
    this.switchDepth = switchDepth;
    allowObstructions = force;
    this.workingCopyTracker = workingCopyTracker;
  }

  public void execute(Repository repository, Target target, ConflictListener listener, ProgressMonitor handler, CancelMonitor cancellable)
      throws SVNException {
    LOG.log("Switch " + workingCopy + " to " + switchTarget + " at " + switchRevision + "(depth=" + switchDepth +
                             ";force=" + allowObstructions + ")");

    SvnOperationFactory operationFactory = repository.createOperationFactory(target.createContext(handler, cancellable));
    File wcPath = workingCopy.getFile();
    // The old info has to be read before the switch runs, because afterwards the working copy
    // reports the new URL.
    SvnInfo oldInfo = InfoReader.getInfo(workingCopy, repository);
    SVNDepth depth = DepthConverter.toSvnDepth(switchDepth);
    // Without sticky depth, an infinite depth becomes UNKNOWN, so SVN keeps the working copy's
    // existing depth instead of expanding it.
    if (!depthSticky && depth == SVNDepth.INFINITY) {
      depth = SVNDepth.UNKNOWN;
    }

    SvnSwitch operation = operationFactory.createSwitch();
    operation.setSingleTarget(SvnTarget.fromFile(wcPath));
    // The switch target carries its own peg revision, while setRevision applies switchRevision as
    // the operative revision.
    SvnTarget target1 = SvnTarget.fromURL(switchTarget.getUrl().toSvnUrl(), SvnOperation.toRevision(switchTarget.getRevision()));
    operation.setSwitchTarget(target1);
    operation.setRevision(SvnOperation.toRevision(switchRevision));
    operation.setDepth(depth);
    operation.setDepthIsSticky(depthSticky);
    operation.setAllowUnversionedObstructions(allowObstructions);
    // run returns the revision the working copy now has, which is written to the target's log.
    long result = (Long)operation.run();
    target.log(workingCopy.getDisplayPath() + " at revision " + result);
    // The root is adjusted only when project info was given; a null tracker is still accepted,
    // because updateUrlIfNeeded returns early for it.
    if (repositoryInfo != null) {
      RepositoryUrl oldUrl = RepositoryUrl.parse(oldInfo.getUrl());
      updateUrlIfNeeded(oldUrl, switchTarget.getUrl(), workingCopyTracker);
    }
    listener.onAdded(workingCopy);
  }

}
