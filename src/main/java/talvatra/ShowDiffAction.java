/*
 * Tree action that shows a LocalPatchPage and, when showModal returns true, dispatches a
 * patch-creating task to the context. A directory state yields a LocalPatchTask that uses the
 * page's depth. A file event or a removed entry yields a MultiFileLocalPatchTask over the resolved
 * nodes, rooted at the operation's current node when that node is a FileNode. Cancelling the page
 * stops every path before any task is built.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

public final class ShowDiffAction extends AbstractTreeAction
{
  /**
   * Neither provider is null-checked; both are only handed on to LocalPatchPage.
   */
  private final RecursionOptionsProvider repositoryContext;
  private final DiffSettings settingsProvider;

  public ShowDiffAction(OperationContext2 operationContext, RecursionOptionsProvider repositoryContext, DiffSettings settingsProvider, Context context)
  {
    super(operationContext, context);
    if (operationContext == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (context == null)
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    this.repositoryContext = repositoryContext;
    this.settingsProvider = settingsProvider;
    operationContext.register(this);
  }

  @Override
  protected boolean isEnabled(ActionEvent2 event, ActionState state, RemovedEvent removed)
  {
    if (event == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (state == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    if (removed == null)
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    // Any non-empty event selection, any selected node in the state, or a removed entry enables
    // the action; there is no count or file-existence test.
    boolean unversioned = !event.isEmpty();
    boolean modified = state.getSelectedNode(true) != null;
    boolean ignored = removed.getEntry() != null;
    return (unversioned) || (modified) || (ignored);
  }

  @Override
  protected void performOnFiles(OperationContext2 operationContext, ActionEvent2 entry)
  {
    if (operationContext == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (entry == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    LocalPatchPage patchPage = buildDiffDialog(false);
    if (patchPage == null)
      return;
    showPatchDialog(patchPage, entry.getNodes(), operationContext.getNode(false), this.context);
  }

  @Override
  protected void performOnDirectory(OperationContext2 operationContext, ActionState entry)
  {
    if (operationContext == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (entry == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    // true marks the directory case; the file and removed-entry paths pass false.
    LocalPatchPage patchPage = buildDiffDialog(true);
    if (patchPage == null)
      return;
    LogEntry3 node = entry.getEntry();
    // Only this path uses the page's depth.
    LocalPatchTask localPatchTask = new LocalPatchTask(node.getEntryPath(), patchPage.getDepth(), patchPage.getPatchFile(), patchPage.getDiffOptions(), this.context.getParentWindow());
    EventDispatch.dispatch(this.context, localPatchTask);
  }

  @Override
  protected void performOnEntry(OperationContext2 operationContext, RemovedEvent removed)
  {
    if (operationContext == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (removed == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    LocalPatchPage patchPage = buildDiffDialog(false);
    if (patchPage == null)
      return;
    // The single removed entry is wrapped in a list, so it goes through the same multi-file task
    // as a selection.
    List urls = Collections.singletonList(removed.getEntry());
    showPatchDialog(patchPage, urls, operationContext.getNode(false), this.context);
  }

  private LocalPatchPage buildDiffDialog(boolean edited)
  {
    ParentWindow parentWindow = this.context.getParentWindow();
    LocalPatchPage patchPage = new LocalPatchPage(edited, this.context, this.settingsProvider, this.repositoryContext, parentWindow);

    // Returning null tells each caller to stop without dispatching a task.
    if (!patchPage.showModal()) {
      return null;
    }
    return patchPage;
  }

  private void showPatchDialog(LocalPatchPage patchPage, List files, TreeNode root, Context target)
  {
    List ns = NodeResolver.resolve(files);
    // Any root that is not a FileNode, including null, leaves the task without a root path.
    EntryPath rootPath = root instanceof FileNode ? ((FileNode) root).getEntry().getEntryPath() : null;
    MultiFileLocalPatchTask task = new MultiFileLocalPatchTask(ns, patchPage.getPatchFile(), patchPage.getDiffOptions(), rootPath, this.context.getParentWindow());
    EventDispatch.dispatch(target, task);
  }
}
