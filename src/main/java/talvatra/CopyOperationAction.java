/*
 * Selection action that asks for log options for the selected repository item and queues a
 * LogFetchTask for that item's URL. create returns null when the selection's capabilities are
 * unavailable; otherwise the constructor checks its arguments and registers the action as a filter
 * on the selection context. accepts requires a selected item, and perform dispatches on its type
 * to copyFromSource for a file row or to copyFromDirectory otherwise. Both paths call
 * promptForTarget first and stop when it yields null. Then they build a PropertyLoader and a
 * LogSession from the command context's operation context and submit the task to the context's
 * queue.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class CopyOperationAction extends ActionFilter<SelectionContext> {
  private final Credentials callback;
  private final LogContext resolverFactory;
  private final Logger2 logSource;
  private final CommandContext context;

  public static CopyOperationAction create(@NotNull SelectionContext selectionContext, CommandContext context, Logger2 logSource,
                                           LogContext resolverFactory, Credentials callback) {
    if (selectionContext == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    if (!selectionContext.getCapabilities().isAvailable()) {
      return null;
    }

    // The constructor takes resolverFactory before logSource, the reverse of this method's
    // parameter order.
    return new CopyOperationAction(selectionContext, context, resolverFactory, logSource, callback);
  }

  private CopyOperationAction(@NotNull SelectionContext selectionContext, CommandContext context,
                              @NotNull LogContext resolverFactory, @NotNull Logger2 logSource, @NotNull Credentials callback) {
    if (selectionContext == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (resolverFactory == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    if (logSource == null) {
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    }
    if (callback == null) {
      throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
    }

    super(selectionContext);
    this.context = context;
    this.resolverFactory = resolverFactory;
    this.logSource = logSource;
    this.callback = callback;

    // Registration happens in the constructor, so each instance built by create is attached to the
    // selection context it was created for.
    selectionContext.addFilter(this);
  }

  @Override
  protected boolean accepts(@NotNull SelectionContext selectionContext) {
    if (selectionContext == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    if (!super.accepts(selectionContext)) {
      return false;
    }

    // The base checks must pass and an item must be selected, because perform reads that item
    // without its own null check.
    return selectionContext.getItem() != null;
  }

  protected void performCreate(@NotNull SelectionContext selectionContext) {
    if (selectionContext == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    // Any item that is not a file row is taken as a directory node.
    if (selectionContext.getItem() instanceof BrowserSession.FileRow) {
      copyFromSource((BrowserSession.FileRow) selectionContext.getItem());
    } else {
      copyFromDirectory((BrowserNode) selectionContext.getItem());
    }
  }

  private void copyFromSource(BrowserSession.FileRow node) {
    RepositoryUrl url = node.getUrl();

    LogResult o = promptForTarget(url);
    if (o == null) {
      return;
    }

    Repository2 repository = this.context.getRepository();
    // The second argument is true here and false in copyFromDirectory; otherwise the two paths
    // build the same session and task.
    PropertyLoader loader = new PropertyLoader(o, true, null);
    final OperationContext operations = this.context.getOperationContext();
    LogSession session = LogSession.createDefault(logSource, resolverFactory,
        operations.createOperation(this.context), callback, operations.getEventBus(), this.context,
        operations.getExecutor());

    // Both path arguments are the node's own URL, and the location uses the revision the context
    // currently shows.
    this.context.getQueue().submit(
        new LogFetchTask(RevisionLocation.create(url, this.context.getRevision()), url, url,
            o, session, loader, repository, this.context.getParentWindow()));
  }

  private void copyFromDirectory(BrowserNode node) {
    RepositoryUrl url = node.getUrl();

    LogResult o = promptForTarget(url);
    if (o == null) {
      return;
    }

    Repository2 repository = this.context.getRepository();
    PropertyLoader loader = new PropertyLoader(o, false, null);
    final ParentWindow parentWindow = this.context.getParentWindow();
    final OperationContext operations = this.context.getOperationContext();
    LogSession session = LogSession.createDefault(logSource, resolverFactory,
        operations.createOperation(this.context), callback, operations.getEventBus(), this.context,
        operations.getExecutor());

    this.context.getQueue().submit(
        new LogFetchTask(RevisionLocation.create(url, this.context.getRevision()), url, url,
            o, session, loader, repository, parentWindow));
  }

  /**
   * Returns the dialog's result, or null when the modal dialog was not confirmed, which makes both
   * callers return without queuing anything.
   */
  private LogResult promptForTarget(RepositoryUrl url) {
    ParentWindow parentWindow = this.context.getParentWindow();
    final SelectionContext selectionContext = this.context.getSelectionModel().getSelectionContext();
    // Recursion is offered only when the command context's current selection has a node; that
    // selection is read from the selection model, not from the context passed to perform.
    boolean canRecurse = selectionContext.getNode() != null;

    LogOptionsDialog dialog = new LogOptionsDialog(resolverFactory, this.context.getOperationContext().createOperation(context), false,
        canRecurse, parentWindow);
    dialog.setTarget(url);
    return dialog.showModal() ? dialog.getResult() : null;
  }

  @Override
  protected void perform(Object targetEntity) {
    performCreate((SelectionContext) targetEntity);
  }

  @Override
  protected boolean accepts(Object targetEntity) {
    // The cast makes this call resolve to accepts(SelectionContext) rather than to this method
    // itself. A target of any other type fails with ClassCastException.
    return accepts((SelectionContext) targetEntity);
  }
}
