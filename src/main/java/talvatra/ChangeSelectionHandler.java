/*
 * Opens change reports for what is selected in the compare view. When the model holder reports
 * ready, it works on the selected table rows and drops unchanged ones. Otherwise it works on the
 * selected tree node and everything beneath it. A single changed row opens a two-revision diff.
 * Several pairs, or a directory's changed files, go to one file-compare command rooted at the tree
 * root's right-hand URL. canPerform applies the same selection tests that apply relies on, so
 * apply assumes at least one changed row exists.
 */
package talvatra;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

final class ChangeSelectionHandler extends ActionHandlerBase {
  private final ClientFactory clientFactory;
  private final ResultHandler2 resultHandler;
  private final RepoManager repoManager;
  private final ParentWindow parentWindow;
  private final Credentials credentials;
  private final ColorScheme colorScheme;
  private final AppContext appContext;

  public ChangeSelectionHandler(@NotNull ModelHolder modelHolder, ClientFactory clientFactory, @NotNull ResultHandler2 resultHandler,
                                RepoManager repoManager, Credentials credentials, ParentWindow parentWindow, ColorScheme colorScheme, AppContext appContext) {
    super(modelHolder);
    this.resultHandler = resultHandler;
    this.clientFactory = clientFactory;
    this.credentials = credentials;
    this.repoManager = repoManager;
    this.parentWindow = parentWindow;
    this.colorScheme = colorScheme;
    this.appContext = appContext;

    modelHolder.addListener(this);
  }

  protected boolean isApplicable(@NotNull ModelHolder modelHolder) {
    // Not ready: the action is available whenever any tree node is selected, even an unchanged
    // one. applyToDirectory then tells the user when nothing is modified.
    if (!modelHolder.isReady()) {
      Object selectedNode = NodeFinder.getSelectedNode(modelHolder.getViewModel());
      return selectedNode != null;
    }

    // Ready: the action is available if any selected row's status is not UNCHANGED. An empty
    // selection yields false, and UNCHANGED_MARKED counts as a change because only UNCHANGED is
    // compared.
    List<DiffLeaf> files = TableUtils.getSelectedItems(modelHolder.getListModel());
    for (DiffLeaf node : files) {
      DiffNodeState state = (DiffNodeState)node.getValue();
      if (state.getStatus() != ChangeType2.UNCHANGED) {
        return true;
      }
    }

    return false;
  }

  protected void apply(@NotNull ModelHolder modelHolder) {
    if (modelHolder.isReady()) {
      applyToModified(modelHolder);
    } else {
      applyToDirectory(modelHolder);
    }
  }

  private void applyToModified(ModelHolder modelHolder) {
    List<DiffLeaf> allSelected = TableUtils.getSelectedItems(modelHolder.getListModel());

    // Works on a copy, so the removals below leave the list returned by getSelectedItems
    // untouched.
    List<DiffLeaf> selected = new ArrayList<DiffLeaf>(allSelected);

    Iterator it = selected.iterator();
    while (it.hasNext()) {
      DiffLeaf leaf = (DiffLeaf)it.next();
      if (((DiffNodeState)leaf.getValue()).getStatus() == ChangeType2.UNCHANGED) {
        it.remove();
      }
    }

    // The canPerform check guarantees a changed row, so an empty list here means apply ran without
    // it.
    Assert.isTrue(selected.size() > 0);

    // Example: two rows are selected, one modified and one unchanged. One changed row remains, so
    // a direct left/right diff opens; two or more changed rows go through applyToSet.
    if (selected.size() == 1) {
      DiffNodeState diffState = (DiffNodeState)selected.get(0).getValue();

      PegLocation oldPegLocation = diffState.getLeft();
      PegLocation newPegLocation = diffState.getRight();

      RevisionPair pair = new RevisionPair(oldPegLocation, newPegLocation);
      RevisionDiffAction.create(pair, resultHandler, repoManager.createRepository(), parentWindow, clientFactory,
                                colorScheme, credentials, appContext);
    } else {
      // A HashSet keeps one entry per pair, as RevisionPair equality defines it.
      Set<RevisionPair> pairs = new HashSet<RevisionPair>();

      for (DiffLeaf node : selected) {
        DiffNodeState diffState = (DiffNodeState)node.getValue();

        PegLocation oldPegLocation = diffState.getLeft();
        PegLocation newPegLocation = diffState.getRight();

        RevisionPair pair = new RevisionPair(oldPegLocation, newPegLocation);
        pairs.add(pair);
      }

      applyToSet(modelHolder, repoManager, pairs);
    }
  }

  private void applyToDirectory(ModelHolder modelHolder) {
    // The cast assumes the selected tree node is a DiffNode; isApplicable has already checked that
    // a node is selected.
    DiffNode selectedNode = (DiffNode)NodeFinder.getSelectedNode(modelHolder.getViewModel());

    DiffNodeState diffState = (DiffNodeState)selectedNode.getState();

    // Gathers the pair of every changed file in this directory and in all of its descendant
    // directories.
    Set<RevisionPair> revisionPairs = collectModified(selectedNode, new HashSet<RevisionPair>());

    // UNCHANGED_MARKED counts as changed here as well, because only UNCHANGED is excluded.
    boolean thisChanged = diffState.getStatus() != ChangeType2.UNCHANGED;

    boolean pathsChanged = revisionPairs.size() > 0;
    if (!thisChanged && !pathsChanged) {
      Dialogs.showMessage(CompareStrings.getShowChangesLabel(), "Neither the directory itself is modified not it contains modified files.",
                       "Please select a modified directory.", false, parentWindow);
      return;
    }

    // The panel is told which of the two reports has something to show. A false result from
    // showModal stops here, before any task is started.
    ChangeReportPanel panel = new ChangeReportPanel(thisChanged, pathsChanged, parentWindow);
    if (!panel.showModal()) {
      return;
    }

    Repository2 provider = repoManager.createRepository();
    if (panel.isPropertyChangesShown()) {
      // The directory's own left and right locations are diffed as one task.
      resultHandler.handle(new DirectoryDiffTask(diffState.getLeft(), diffState.getRight(), clientFactory, provider, parentWindow, credentials));
    }

    if (panel.isFileReportShown()) {
      applyToSet(modelHolder, repoManager, revisionPairs);
    }
  }

  private void applyToSet(ModelHolder modelHolder, RepoManager repoManager, Set<RevisionPair> revisionPairs) {
    // The root comes from the view model, not from the selected node, so every file report is
    // rooted at the whole tree's right-hand URL.
    DiffNode root = (DiffNode)modelHolder.getViewModel().getRoot();

    Repository2 provider = repoManager.createRepository();

    DiffNodeState diffState = (DiffNodeState)root.getState();
    RepositoryUrl rootPath = diffState.getRight().getUrl();

    SvnOperation diffAction = FileCompareCommand.create(rootPath, revisionPairs, provider, clientFactory, parentWindow, colorScheme, credentials, appContext);
    resultHandler.handle(diffAction);
  }

  /**
   * Depth-first walk that adds the pair of each non-UNCHANGED leaf to the shared set and returns
   * that same set. Skipping an unchanged leaf does not stop the walk into child directories.
   */
  private static Set<RevisionPair> collectModified(DiffNode root, Set<RevisionPair> changes) {
    List<DiffLeaf> files = root.getLeaves();
    for (DiffLeaf leaf : files) {
      DiffNodeState diffState = (DiffNodeState)leaf.getValue();
      if (diffState.getStatus() == ChangeType2.UNCHANGED) {
        continue;
      }

      PegLocation oldPegLocation = diffState.getLeft();
      PegLocation newPegLocation = diffState.getRight();

      RevisionPair pair = new RevisionPair(oldPegLocation, newPegLocation);
      changes.add(pair);
    }

    for (DiffNode directory : (List<DiffNode>)root.getChildren()) {
      collectModified(directory, changes);
    }

    return changes;
  }

  @Override
  protected void perform(Object o) {
    // Casts to ModelHolder; canPerform uses the same cast.
    apply((ModelHolder)o);
  }

  @Override
  protected boolean canPerform(Object o) {
    return isApplicable((ModelHolder)o);
  }
}
