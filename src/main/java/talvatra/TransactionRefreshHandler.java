/*
 * Resolves the paths selected in a transaction view, taken directly or through selected change
 * items, against the active change set and project window. create returns null when the context's
 * features are disabled. The constructor subscribes a RefreshListener so the operation context's
 * refresh events reach viewChanged, then registers the handler with the view. isApplicable
 * requires an idle, undisposed view, an active operation context, a selection and a change set,
 * which processChanges then asserts.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

public final class TransactionRefreshHandler extends ViewHandler {
  private final Context context;
  private final ProjectWindow window;
  private final OperationContext2 operationContext;

  public static TransactionRefreshHandler create(TransactionView _this, final ProjectWindow window,
                                                 final OperationContext2 operationContext, Context context) {
    if (_this == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (!context.getFeatures().isEnabled()) {
      return null;
    }

    return new TransactionRefreshHandler(_this, window, operationContext, context);
  }

  private TransactionRefreshHandler(TransactionView _this, final ProjectWindow window,
                                    final OperationContext2 operationContext, Context context) {
    if (_this == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (window == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (operationContext == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    super(_this);

    this.window = window;
    this.operationContext = operationContext;
    this.context = context;

    operationContext.addRefreshListener(
        new RefreshListener(this)
    );

    _this.addHandler(this);
  }

  protected boolean isApplicable(TransactionView _this) {
    if (_this == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (_this.isBusy() || _this.isDisposed()) {
      return false;
    }

    if (!operationContext.isActive()) {
      return false;
    }

    if (!_this.hasSelection()) {
      return false;
    }

    return context.getChangeSet() != null;
  }

  protected void processChanges(TransactionView _this) {
    if (_this == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    ChangeSetHolder source = this.context.getChangeSet();
    Assert.notNull(source);

    // Selected paths and the paths of every selected change item go into one list. A path reached
    // both ways appears twice, and ResourceResolver receives the combined list.
    List validChanges = new ArrayList();
    validChanges.addAll(_this.getSelectedPaths(true, false, false));
    for (Object o : _this.getSelectedItems(false)) {
      ChangeItem2 u = (ChangeItem2) o;
      validChanges.addAll(u.getPaths());
    }

    // A new resolver is built on each call, bound to this handler, the change set, the window and
    // the view.
    new ResourceResolver(this, source, window, _this).resolve(validChanges);
  }
}
