package talvatra;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;

public final class ConflictResolveAction extends AbstractTreeAction {

  private final RecursionOptionsProvider resolutionContext;

  public ConflictResolveAction(@NotNull OperationContext2 context, RecursionOptionsProvider resolutionContext, @NotNull Context action) {
    super(context, action);
    this.resolutionContext = resolutionContext;

    context.addAction(this);
  }

  @Override
  protected boolean shouldResolve(@NotNull ActionEvent2 aEvent, @NotNull ActionState key, @NotNull RemovedEvent removedEvent) {
    // Any one of the three checks is enough to enable the action: a versioned or
    // text/property-conflicted node, a file-kind state key, or a conflicted removed entry.
    boolean modelState = aEvent.isVersioned() || aEvent.matchesKinds(ResolveOperation.conflictKinds);
    boolean fileState = key.hasKinds(ResolveOperation.fileKinds, true);
    boolean removedState = removedEvent.hasFlag(NodeFlags.CONFLICTED, true);
    return modelState || fileState || removedState;
  }

  /**
   * Resolves the selected nodes with depth EMPTY. Cancelling either dialog returns before any task
   * runs.
   */
  @Override
  protected void resolveNode(@NotNull OperationContext2 context, @NotNull ActionEvent2 aEvent) {
    ModelNode aNode = aEvent.getNode();
    ParentWindow parent = owner.getParentWindow();

    SVNConflictChoice choice;
    if (aNode != null) {
      EntryPath oldEntry;
      EntryPath newEntry;
      EntryPath currentEntry;
      // A missing old, new or working file leaves its entry null, and the dialog receives null for
      // that path. A lookup failure is rethrown unchecked as ConsistencyException.
      try {
        WorkingCopyLocator locator = owner.getLocator();
        oldEntry = aNode.getOldFile() != null ? locator.locate(aNode.getOldFile(), SVNNodeKind.FILE).getEntryPath() : null;
        newEntry = aNode.getNewFile() != null ? locator.locate(aNode.getNewFile(), SVNNodeKind.FILE).getEntryPath() : null;
        currentEntry = aNode.getWorkingFile() != null ? locator.locate(aNode.getWorkingFile(), SVNNodeKind.FILE).getEntryPath() : null;
      }
      catch (SVNException e) {
        throw new ConsistencyException(e);
      }

      // The take-old/new/working choices are enabled only for a property conflict; otherwise only
      // leave-as-is (MERGED) can be chosen.
      boolean propertyConflicted = aNode.getPropertyState() == PropertyState.CONFLICTED;
      ResolveContentDialog dialog = new ResolveContentDialog(propertyConflicted, aNode.getPath(), oldEntry, newEntry, currentEntry, parent);
      if (!dialog.showModal()) {
        return;
      }

      choice = dialog.getSelectedChoice();
    }
    else {
      ResolveChoiceDialog dialog = new ResolveChoiceDialog(ConflictResolveAction.allUnmodified(aEvent), parent);
      if (!dialog.showModal()) {
        return;
      }

      choice = dialog.getSelectedChoice();
    }

    TaskRunner.run(
      owner,

      new ResolveOperation(
        PathUtil.toPaths(aEvent.getNodes()),
        DepthSetting.EMPTY,
        choice,
        owner.getWcContext()
      ),

      ResolveOperation.getTitle()
    );
  }

  @Override
  protected void resolveEntry(@NotNull OperationContext2 context, @NotNull RemovedEvent removedEvent) {
    resolveResource(removedEvent.getEntry(), false);
  }

  @Override
  protected void resolveWithDialog(@NotNull OperationContext2 context, @NotNull ActionState key) {
    resolveResource(key.getEntry(), true);
  }

  /**
   * The local flag becomes the dialog's allowMerged, which switches on the advanced recursion
   * options. It is true from resolveWithDialog and false from resolveEntry. Only the one entry
   * path is resolved, at the depth the dialog returns.
   */
  private void resolveResource(LogEntry3 logEntry, boolean local) {
    ParentWindow parent = owner.getParentWindow();

    ResolveFileDialog dialog = new ResolveFileDialog(local, resolutionContext, parent);
    if (!dialog.showModal()) {
      return;
    }

    DepthSetting depth = dialog.getSelectedDepth();
    SVNConflictChoice choice = dialog.getSelectedChoice();
    TaskRunner.run(
      owner,
      new ResolveOperation(
        Collections.singletonList(logEntry.getPath()),
        depth,
        choice,
        owner.getWcContext()
      ),
      ResolveOperation.getTitle()
    );
  }

  /**
   * True only when every node's property state is CONFLICTED. An empty node list also yields true.
   */
  private static boolean allUnmodified(ActionEvent2 aEvent) {
    for (Object aModel1 : aEvent.getNodes()) {
      ModelNode aModel = (ModelNode) aModel1;
      if (aModel.getPropertyState() != PropertyState.CONFLICTED) {
        return false;
      }
    }

    return true;
  }
}
