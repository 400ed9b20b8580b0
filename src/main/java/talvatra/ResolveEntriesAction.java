/*
 * Tree action that reverts local changes through RevertOperation. A directory gets RevertDialog so
 * the user can pick a depth. Selected files or a removed entry get a yes/no confirmation and are
 * reverted at EMPTY depth. Declining either prompt runs nothing.
 */
package talvatra;

import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;

public final class ResolveEntriesAction extends AbstractTreeAction {

  private final RecursionOptionsProvider resolutionContext;

  public ResolveEntriesAction(@NotNull OperationContext2 context, RecursionOptionsProvider resolutionContext, @NotNull Context action) {
    super(context, action);
    this.resolutionContext = resolutionContext;

    context.register(this);
  }

  @Override
  protected boolean isEnabled(@NotNull ActionEvent2 aEvent, @NotNull ActionState key, @NotNull RemovedEvent removedEvent) {
    // Any one check enables the action; a removed event enables it whenever it has an entry,
    // whatever that entry's state.
    boolean modelState = aEvent.matchesKinds(RevertOperation.requiredPermissions);
    boolean fileState = key.matchesStatus(RevertOperation.defaultOptions, true);
    boolean removedState = removedEvent.getEntry() != null;
    return modelState || fileState || removedState;
  }

  @Override
  protected void performOnDirectory(@NotNull OperationContext2 tree, @NotNull ActionState key) {
    ParentWindow parent = context.getParentWindow();

    RevertDialog dialog = new RevertDialog(resolutionContext, parent);
    if (!dialog.showModal()) {
      return;
    }

    // Only the directory's own entry is passed, and the depth from the dialog decides how far
    // below it the revert reaches.
    TaskRunner.run(
      context,

      new RevertOperation(
        Collections.singletonList(key.getEntry().getEntryPath()),
        dialog.getSelectedDepth(),
        context.getWorkingCopyLocator()
      ),

      RevertOperation.getCommandId()
    );
  }

  @Override
  protected void performOnFiles(@NotNull OperationContext2 tree, @NotNull ActionEvent2 aEvent) {
    resolveAll(NodeResolver.resolve(aEvent.getNodes()));
  }

  @Override
  protected void performOnEntry(@NotNull OperationContext2 tree, @NotNull RemovedEvent removedEvent) {
    // Without an entry nothing is reverted and no prompt appears.
    if (removedEvent.getEntry() != null) {
      resolveAll(Collections.singletonList(removedEvent.getEntry().getEntryPath()));
    }
  }

  private void resolveAll(Collection<?> nodes) {
    // The confirmation text includes the number of entries, for example "3 entries" or "1 entry".
    if (!Dialogs.confirm(
      RevertTexts.getRevertLabel(),
      RevertTexts.buildConfirmation(nodes.size()),
      RevertTexts.getKeepHint(),
      RevertTexts.getButtonText(),
      true,
      context.getParentWindow())) {
      return;
    }

    // EMPTY depth reverts only the listed entries themselves.
    TaskRunner.run(
      context,

      new RevertOperation(
        nodes,
        DepthSetting.EMPTY,
        context.getWorkingCopyLocator()
      ),

      RevertOperation.getCommandId()
    );
  }
}
