/*
 * Fix-command action that hands work to a fixed, ordered list of handlers: case change, a
 * TitledHandler keyed by the fix command key, and nested root. isApplicable stores the first
 * handler that matches in activeHandler, and both perform methods forward to that stored handler.
 * This shared field means isApplicable must return true before either perform method is called.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class FixCommandHandler extends ActionBase
{
  /**
   * ResolveVisitor instances, tried in insertion order.
   */
  private final List handlers = new ArrayList();
  private ResolveVisitor activeHandler;

  public static FixCommandHandler create(OperationContext2 state, Context context)
  {
    // Returns null instead of an action when the client context is unavailable, so callers must
    // handle a null result.
    if (!context.getClientContext().isAvailable()) return null;

    return new FixCommandHandler(state, context);
  }

  private FixCommandHandler(@NotNull OperationContext2 stateHolder, @NotNull Context context)
  {
    super(stateHolder, context);

    if (stateHolder == null) {
      throw new IllegalArgumentException("stateHolder");
    }
    if (context == null) {
      throw new IllegalArgumentException("context");
    }
    // Order decides priority: when several handlers match the same selection, the case-change
    // handler wins over the titled one, which wins over the nested-root one.
    this.handlers.add(new CaseChangeHandler(context));
    this.handlers.add(new TitledHandler(FixStrings.getCommandKey(), context));
    this.handlers.add(new NestedRootHandler(context));

    stateHolder.register(this);
  }

  @Override
  protected boolean isApplicable(ActionEvent2 item, ActionState state)
  {
    // Reset first so that a selection no handler accepts leaves no stale handler from an earlier
    // call.
    this.activeHandler = null;

    // the first handler that accepts the selection handles the command
    for (ResolveVisitor handler : (List<ResolveVisitor>) this.handlers) {
      if (handler.matches(item, state)) {
        this.activeHandler = handler;
        break;
      }
    }
    return this.activeHandler != null;
  }

  @Override
  protected void performWithState(OperationContext2 item, ActionState state) {
    // Precondition: the preceding isApplicable returned true; otherwise activeHandler is null
    // here.
    this.activeHandler.applyToSelection(state);
  }

  @Override
  protected void performWithEvent(OperationContext2 item, ActionEvent2 state) {
    this.activeHandler.applyToNode(state);
  }
}
