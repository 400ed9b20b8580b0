package talvatra;

import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;

public final class ResolveEntriesAction extends AbstractTreeAction {

  private final RecursionOptionsProvider resolutionContext;

  public ResolveEntriesAction(@NotNull OperationContext2 context, RecursionOptionsProvider resolutionContext, @NotNull Context action) {
    super(context, action);
    this.resolutionContext = resolutionContext;

    context.addAction(this);
  }

  @Override
  protected boolean shouldResolve(@NotNull ActionEvent2 aEvent, @NotNull ActionState key, @NotNull RemovedEvent removedEvent) {
    // The enablement checks reuse the revert operation's own kind sets.
    boolean modelState = aEvent.matchesKinds(RevertOperation.requiredPermissions);
    boolean fileState = key.hasKindsOf(RevertOperation.defaultOptions);
    boolean removedState = removedEvent.hasChildren(true) || removedEvent.getEntry() != null;
    return modelState || fileState || removedState;
  }

  /**
   * Only this path lets the user pick a depth. The other paths revert at depth EMPTY after a
   * confirmation.
   */
  @Override
  protected void resolveWithDialog(@NotNull OperationContext2 context, @NotNull ActionState key) {
    ParentWindow parent = owner.getParentWindow();

    RevertDialog dialog = new RevertDialog(resolutionContext, parent);
    if (!dialog.showModal()) {
      return;
    }

    TaskRunner.run(
      owner,

      new RevertOperation(
        PathUtil.toPaths(key.getEntries()),
        dialog.getSelectedDepth(),
        owner.getWcContext()
      ),

      RevertOperation.getCommandId()
    );
  }

  @Override
  protected void resolveNode(@NotNull OperationContext2 context, @NotNull ActionEvent2 aEvent) {
    resolveAll(PathUtil.toPaths(aEvent.getNodes()));
  }

  @Override
  protected void resolveEntry(@NotNull OperationContext2 context, @NotNull RemovedEvent removedEvent) {
    // Children take precedence over the entry itself. With neither, nothing is reverted and no
    // prompt appears.
    if (removedEvent.hasChildren(true)) {
      resolveAll(removedEvent.getChildren().getPaths());
    }
    else if (removedEvent.getEntry() != null) {
      resolveAll(Collections.singletonList(removedEvent.getEntry().getPath()));
    }
  }

  /**
   * The confirmation counts the nodes passed in. Declining returns before any task runs.
   */
  private void resolveAll(Collection<?> nodes) {
    if (!Dialogs.confirm(
      RevertTexts.getRevertLabel(),
      RevertTexts.buildConfirmation(nodes.size()),
      RevertTexts.getKeepHint(),
      RevertTexts.getButtonText(),
      true,
      owner.getParentWindow())) {
      return;
    }

    TaskRunner.run(
      owner,

      new RevertOperation(
        nodes,
        DepthSetting.EMPTY,
        owner.getWcContext()
      ),

      RevertOperation.getCommandId()
    );
  }
}
