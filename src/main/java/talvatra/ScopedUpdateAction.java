/*
 * Starts an update of working-copy paths chosen by the configured RecursionScope. These are all
 * roots recursively, the selected entry recursively, or the selected entry using the view's
 * recursion setting. Both perform methods switch the tree table into its loading state and then
 * build an UpdateJob that is dispatched through EventDispatch. Instances come only from create,
 * which returns null when the edition check fails. The constructor registers each action with its
 * operation context.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

/**
 * Invokes the update operation.
 *
 */

public final class ScopedUpdateAction extends ActionBase {
	private final TreeTableModel refreshCommand;
	private final ProjectWindow configProvider;
	private final StatusCacheSettings scopeSelector;

	public static ScopedUpdateAction create(OperationContext2 p, TreeTableModel treeTableModel, ProjectWindow projectWindow, StatusCacheSettings statusCacheSettings, Context context) {
    if (p == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (treeTableModel == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (projectWindow == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    if (statusCacheSettings == null) {
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    }
    if (context == null) {
      throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
    }
    if (!context.getEditionCheck().check()) return null;
    return new ScopedUpdateAction(p, treeTableModel, projectWindow, statusCacheSettings, context);
  }

	private ScopedUpdateAction(OperationContext2 p, TreeTableModel refreshCommand, ProjectWindow configProvider, StatusCacheSettings scopeSelector, Context context) {
    super(requireArg(p, "Argument 0 for @NotNull parameter must not be null"), requireArg(context, "Argument 4 for @NotNull parameter must not be null"));
    if (refreshCommand == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (configProvider == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    if (scopeSelector == null) {
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    }
    this.configProvider = configProvider;
    this.refreshCommand = refreshCommand;
    this.scopeSelector = scopeSelector;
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
    // Applicable when the state's entry is a directory or the event is not empty; either alone is
    // enough.
    boolean logChange = m.getEntry() != null && m.getEntry().isDirectory();
    boolean changeContext = !e.isEmpty();
    return logChange || changeContext;
  }

	@Override
	protected void performWithEvent(OperationContext2 operationContext, ActionEvent2 e) {
		// Loading is switched on before the targets are resolved, and loadTargets switches it back
		// off when no entry can be found.
		refreshCommand.setLoading(true);

		loadTargets(context.getChangeSetHolder());
	}

	@Override
	protected void performWithState(OperationContext2 operationContext, ActionState m) {
		refreshCommand.setLoading(true);

		loadTargets(context.getChangeSetHolder());
	}

	private void loadTargets(ChangeSetHolder changeSetHolder) {
		List targets;
		boolean recursive;
		// The scope is read on each run, so a changed setting takes effect on the next update.
		RecursionScope scope = scopeSelector.getScope();
		if (scope == RecursionScope.ROOT) {
			targets = changeSetHolder.getRoots();
			recursive = true;
		} else {
			// The entry comes from the action state while the tree view is active and otherwise
			// from the event's node. StatusResolver turns either into a LogEntry3 or null.
			LogEntry3 entry = StatusResolver.resolve(context.getState().isTreeActive() ? (Object) context.getState().getActionState().getEntry() : context.getState().getActionEvent().getNode());
			if (entry == null) {
				// Without a target no job is created, so the loading flag set by the caller is
				// cleared here.
				refreshCommand.setLoading(false);
				return;
			}

			targets = Collections.singletonList(entry.getFile());
			if (scope == RecursionScope.SELECTED_RECURSIVE) {
				recursive = true;
			} else {
				// For example, with SELECTED_VIEW and the project's view recursion off, the update
				// covers just the selected file or directory, non-recursively.
				recursive = configProvider.getProject().getFileFilter().getViewRecursive();
			}
		}

		UpdateJob job = UpdateJob.create(changeSetHolder, targets, recursive, scopeSelector, context.getEditionCheck(), context.getNotifier(), context.getParentWindow());
		EventDispatch.dispatch(context, job);
	}

}
