/*
 * Tree action that marks conflicts resolved. It is enabled when the selection matches versioned or
 * conflict kinds, the file status matches a file kind, or a removed entry is flagged conflicted. A
 * file selection opens a dialog that asks only for a resolution choice. A directory or removed
 * entry opens ResolveFileDialog, which also asks for a depth. Each path then runs a
 * ResolveOperation through TaskRunner, and cancelling any dialog returns before anything runs.
 */
package talvatra;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;

public final class ConflictResolveAction extends AbstractTreeAction {

  /**
   * Supplies the depth options that ResolveFileDialog shows in resolveResource.
   */
  private final RecursionOptionsProvider resolutionContext;

  public ConflictResolveAction(@NotNull OperationContext2 context, RecursionOptionsProvider resolutionContext, @NotNull Context action) {
    super(context, action);
    this.resolutionContext = resolutionContext;

    // Registers the action with its context only after every field is set.
    context.register(this);
  }

  @Override
  protected boolean isEnabled(@NotNull ActionEvent2 aEvent, @NotNull ActionState key, @NotNull RemovedEvent removedEvent) {
    boolean modelState = aEvent.matchesKinds(ConflictState.VERSIONED_STATES) || aEvent.matchesKinds(ResolveOperation.conflictKinds);
    boolean fileState = key.matchesStatus(ResolveOperation.fileKinds, true);
    // The entry must be present, and its flags must equal CONFLICTED exactly.
    boolean removedState = removedEvent.getEntry() != null && removedEvent.getEntry().getFlags() == NodeFlags.CONFLICTED;
    return modelState || fileState || removedState;
  }

  @Override
  protected void performOnFiles(@NotNull OperationContext2 tree, @NotNull ActionEvent2 aEvent) {
    // Only a selection of exactly one node gets the per-file dialog; zero or several nodes go to
    // the generic choice dialog.
    ModelNode aNode = aEvent.getSelectionCount() == 1 ? aEvent.getFirstNode() : null;
    ParentWindow parent = context.getParentWindow();

    SVNConflictChoice choice;
    if (aNode != null) {
      EntryPath oldEntry;
      EntryPath newEntry;
      EntryPath currentEntry;
      // A missing old, new or working file leaves its entry null, and the dialog receives null for
      // that path.
      WorkingCopyLocator locator = context.getWorkingCopyLocator();
      oldEntry = aNode.getOldFile() != null ? locator.resolve(aNode.getOldFile(), SVNNodeKind.FILE).getEntry() : null;
      newEntry = aNode.getNewFile() != null ? locator.resolve(aNode.getNewFile(), SVNNodeKind.FILE).getEntry() : null;
      currentEntry = aNode.getWorkingFile() != null ? locator.resolve(aNode.getWorkingFile(), SVNNodeKind.FILE).getEntry() : null;

      // The dialog enables its full-side options only when this node's property state is
      // CONFLICTED; otherwise leave-as-is is the only choice.
      boolean propertyConflicted = aNode.getPropertyState() == PropertyState.CONFLICTED;
      ResolveContentDialog dialog = new ResolveContentDialog(propertyConflicted, aNode.getEntryPath(), oldEntry, newEntry, currentEntry, parent);
      if (!dialog.showModal()) {
        return;
      }

      choice = dialog.getSelectedChoice();
    }
    else {
      // allUnmodified does the same job for a multi-node selection: the full-side options are
      // enabled only if every selected node is property-conflicted.
      ResolveChoiceDialog dialog = new ResolveChoiceDialog(ConflictResolveAction.allUnmodified(aEvent), parent);
      if (!dialog.showModal()) {
        return;
      }

      choice = dialog.getSelectedChoice();
    }

    // Every selected node is resolved at EMPTY depth, whichever dialog supplied the choice.
    TaskRunner.run(
      context,

      new ResolveOperation(
        NodeResolver.resolve(aEvent.getNodes()),
        DepthSetting.EMPTY,
        choice,
        context.getWorkingCopyLocator()
      ),

      ResolveOperation.getTitle()
    );
  }

  @Override
  protected void performOnEntry(@NotNull OperationContext2 tree, @NotNull RemovedEvent removedEvent) {
    resolveResource(removedEvent.getEntry(), false);
  }

  @Override
  protected void performOnDirectory(@NotNull OperationContext2 tree, @NotNull ActionState key) {
    resolveResource(key.getEntry(), true);
  }

  /**
   * local becomes the dialog's allowMerged flag: performOnDirectory passes true and performOnEntry
   * passes false. Cancelling returns before any operation is built.
   */
  private void resolveResource(LogEntry3 logEntry, boolean local) {
    ParentWindow parent = context.getParentWindow();

    ResolveFileDialog dialog = new ResolveFileDialog(local, resolutionContext, parent);
    if (!dialog.showModal()) {
      return;
    }

    DepthSetting depth = dialog.getSelectedDepth();
    SVNConflictChoice choice = dialog.getSelectedChoice();
    TaskRunner.run(
      context,
      new ResolveOperation(
        Collections.singletonList(logEntry.getEntryPath()),
        depth,
        choice,
        context.getWorkingCopyLocator()
      ),
      ResolveOperation.getTitle()
    );
  }

  /**
   * Returns false at the first node whose property state is not CONFLICTED; if every node is
   * CONFLICTED, or the selection is empty, it returns true.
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
