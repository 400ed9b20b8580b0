/*
 * An action that fetches the lock details of exactly one selected node in the background and shows
 * them in a dialog. It serves as the LockInfoFetcher's callback and hands the result to the UI
 * thread through Initializer.invokeLater. There, LockInfoRunnable reads the date format and
 * message area factory from this object.
 */
package talvatra;

import java.text.DateFormat;

public final class LockStatusCheck extends ActionBase implements LockInfoCallback {
  final DateFormat dateFormat;
  final MessageAreaFactory lockService;

  public LockStatusCheck(OperationContext2 operationContext, DateFormat dateFormat, Context context, MessageAreaFactory lockService) {
    // The base constructor runs before the null checks, so it receives the arguments unchecked.
    super(operationContext, context);

    if (operationContext == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (dateFormat == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (context == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    if (lockService == null) {
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    }
    this.dateFormat = dateFormat;
    this.lockService = lockService;

    operationContext.register(this);
  }

  @Override
  protected boolean isApplicable(ActionEvent2 actionEvent2, ActionState actionState) {
    return actionEvent2.getSelectionCount() == 1;
  }

  @Override
  protected void performWithEvent(OperationContext2 operationContext, ActionEvent2 actionEvent2) {
    ModelNode node = (ModelNode)Assert.notNull(actionEvent2.getFirstNode());

    LockInfoFetcher fetcher = new LockInfoFetcher(node.getEntryPath(), this);
    EventDispatch.dispatch(getContext(), fetcher);
  }

  @Override
  protected void performWithState(OperationContext2 operationContext, ActionState actionState) {
    // Only the event path is supported, and reaching the state path is treated as an
    // inconsistency.
    throw new ConsistencyException();
  }

  /**
   * The dialog is posted with invokeLater instead of being shown directly inside the fetcher's
   * call.
   */
  public void onLockInfo(EntryPath target, FileState lockStatus, LockInfo lockInfo, boolean needsLock) {
    Initializer.invokeLater(new LockInfoRunnable(this, target, lockStatus, lockInfo, needsLock));
  }
}
