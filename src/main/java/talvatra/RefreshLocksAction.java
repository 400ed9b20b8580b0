package talvatra;

import java.util.Collections;
import java.util.List;

/**
 * Rescans locks for all status entries or only the first selected node, depending on the scope in
 * settings.
 */
public final class RefreshLocksAction extends ActionBase {
  private final TreeTableModel lockToggle;
  private final StatusCacheSettings settings;

  public RefreshLocksAction(OperationContext2 operationContext, TreeTableModel lockToggle, StatusCacheSettings settings, Context context) {
    super(operationContext, context);

    if (operationContext == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (lockToggle == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (settings == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    if (context == null) {
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    }
    this.lockToggle = lockToggle;
    this.settings = settings;

    operationContext.register(this);
  }

  @Override
  protected boolean accepts(ActionEvent2 actionEvent2, ActionState actionState) {
    // Applies when the target's flags are versioned and not NONE, or whenever the event is active,
    // whatever the state.
    boolean repositoryActive = actionState.isEnabled(true) && actionState.hasTarget()
      && actionState.getNode().getFlags() != null
      && actionState.getNode().getFlags().isVersioned()
      && actionState.getNode().getFlags() != NodeFlags.NONE;

    boolean asRequested = actionEvent2.isActive();

    return repositoryActive || asRequested;
  }

  @Override
  protected void onEvent(OperationContext2 operationContext, ActionEvent2 actionEvent2) {
    // Both the event path and the state path enable the toggle before refreshing.
    lockToggle.setEnabled(true);
    refreshLocks();
  }

  @Override
  protected void onState(OperationContext2 operationContext, ActionState actionState) {
    lockToggle.setEnabled(true);
    refreshLocks();
  }

  private void refreshLocks() {
    List targets;
    // ROOT scope scans every entry. Other scopes scan only the first selected node's path, and do
    // nothing if it does not resolve.
    if (settings.getType() == RecursionScope.ROOT) {
      targets = getContext().getChangeSetHolder().getStatusContext().getEntries();
    } else {
      LogEntry3 node = StatusResolver.resolve(getContext().getSelectedNodes().getFirst(false));
      if (node == null) {
        return;
      }

      targets = Collections.singletonList(node.getPath());
    }
    // Settings are passed on so the scan can switch off lock scanning when the server reports no
    // support.
    EventDispatch.dispatch(getContext(), new LockScanner2(getContext().getChangeSetHolder(), targets, settings));
  }
}
