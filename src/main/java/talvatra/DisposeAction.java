/*
 * Implements an action that turns off the tree table's loading flag, refreshes every local tree
 * model in the context's change-set holder and then sends one change notification. Instances come
 * only from create, which returns null when the edition check fails. The constructor registers
 * each new action with the operation context it was given.
 */
package talvatra;

import java.util.Iterator;

public final class DisposeAction extends ActionBase {
	private final TreeTableModel refreshCommand;

	/**
	 * Every argument is checked for null before the edition check, so a null argument throws
	 * IllegalArgumentException even in an edition where no action would be made.
	 */
	public static DisposeAction create(OperationContext2 p, TreeTableModel treeTableModel, Context context) {
    if (p == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (treeTableModel == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (context == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    if (!context.getEditionCheck().check()) return null;
		return new DisposeAction(p, treeTableModel, context);
	}

	private DisposeAction(OperationContext2 p, TreeTableModel refreshCommand, Context context) {
    super(requireArg(p, "Argument 0 for @NotNull parameter must not be null"), requireArg(context, "Argument 2 for @NotNull parameter must not be null"));
    if (refreshCommand == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    this.refreshCommand = refreshCommand;
		p.register(this);
	}

  private static <T> T requireArg(T value, String paramName) {
    if (value == null) {
      throw new IllegalArgumentException(paramName);
    }
    return value;
  }

  @Override
  protected boolean isApplicable(ActionEvent2 e, ActionState m) {
    return true;
  }

	@Override
	protected void performWithEvent(OperationContext2 operationContext, ActionEvent2 e) {
		// The event and state paths do the same two steps for any selection, since isApplicable
		// always returns true.
		refreshCommand.setLoading(false);

		disposeAll(context.getChangeSetHolder());
	}

  @Override
  protected void performWithState(OperationContext2 operationContext, ActionState m) {
		refreshCommand.setLoading(false);

		disposeAll(context.getChangeSetHolder());
	}

	/**
	 * Each element of getTreeModels is cast to LocalTreeModel, so any other element type fails
	 * with ClassCastException. notifyChanged runs once after all models are refreshed, and also
	 * when the list is empty.
	 */
	public static void disposeAll(ChangeSetHolder changeSetHolder) {
		for (Iterator i = changeSetHolder.getTreeModels().iterator(); i.hasNext();) {
			LocalTreeModel localTreeModel = (LocalTreeModel)i.next();
			localTreeModel.refreshAll();
		}
		changeSetHolder.notifyChanged();
	}

}
