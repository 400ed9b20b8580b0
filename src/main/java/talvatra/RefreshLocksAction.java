/*
 * An action that rescans repository locks, either for every working copy root or for one selected
 * entry, depending on the scope in StatusCacheSettings. Both perform paths first enable the lock
 * toggle and then dispatch a LockScanner2 with the settings, so the scan may turn off lock
 * scanning when the server lacks support.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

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
  protected boolean isApplicable(ActionEvent2 actionEvent2, ActionState actionState) {
    // The selected tree node needs flags that are versioned and not NONE, and getSelectedNode is
    // called again for each test.
    boolean repositoryActive = actionState.getSelectedNode(true) != null
      && actionState.getSelectedNode(true).getFlags() != null
      && actionState.getSelectedNode(true).getFlags().isVersioned()
      && actionState.getSelectedNode(true).getFlags() != NodeFlags.NONE;

    boolean asRequested = !actionEvent2.isEmpty();

    // Either a suitable tree selection or any non-empty event selection enables the action.
    return repositoryActive || asRequested;
  }

  @Override
  protected void performWithEvent(OperationContext2 operationContext, ActionEvent2 actionEvent2) {
    lockToggle.setEnabled(true);
    refreshLocks();
  }

  @Override
  protected void performWithState(OperationContext2 operationContext, ActionState actionState) {
    lockToggle.setEnabled(true);
    refreshLocks();
  }

  private void refreshLocks() {
    List targets;
    // ROOT scope scans every working copy from its root, while any other scope scans the single
    // resolved node at infinite depth.
    if (settings.getType() == RecursionScope.ROOT) {
      targets = rootPaths(getContext().getChangeSetHolder());
    } else {
      // The tree selection is used when the tree is active, otherwise the event's first node. A
      // node that resolves to null ends the refresh without a scan.
      LogEntry3 node = StatusResolver.resolve(getContext().getState().isTreeActive()
        ? (Object) getContext().getSelection().getSelectedNode(true) : getContext().getState().getActionEvent().getFirstNode());
      if (node == null) {
        return;
      }

      targets = Collections.singletonList(node.getEntryPath());
    }
    EventDispatch.dispatch(getContext(), new LockScanner2(getContext().getChangeSetHolder(), targets, settings));
  }

  /**
   * The root directories of all working copies of the project.
   */
  private static List rootPaths(ChangeSetHolder holder) {
    List paths = new ArrayList();
    for (Iterator it = holder.getTreeModels().iterator(); it.hasNext();) {
      paths.add(((LocalTreeModel) it.next()).getRootEntryPath());
    }
    return paths;
  }
}
