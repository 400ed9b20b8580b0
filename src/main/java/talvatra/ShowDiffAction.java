package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds patches from the current selection. Each handler first builds a patch page and stops
 * without dispatching a task when the page is not valid.
 */
public final class ShowDiffAction extends AbstractTreeAction
{
  private final RecursionOptionsProvider repositoryContext;
  private final DiffSettings settingsProvider;

  public ShowDiffAction(SelectionContext operationContext, RecursionOptionsProvider repositoryContext, DiffSettings settingsProvider, Context context)
  {
    super(operationContext, context);
    if (operationContext == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (context == null)
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    // Neither field is null-checked. Both are passed on to every LocalPatchPage.
    this.repositoryContext = repositoryContext;
    this.settingsProvider = settingsProvider;
    operationContext.register(this);
  }

  @Override
  protected boolean shouldHandle(FileSelection event, ActionState state, RemovedEvent removed)
  {
    if (event == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (state == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    if (removed == null)
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    boolean unversioned = event.isHandled();
    boolean modified = state.isPending(true);
    // Any one of the three conditions enables the action.
    boolean ignored = removed.getNode() != null;
    return (unversioned) || (modified) || (ignored);
  }

  @Override
  protected void handleUnversioned(SelectionContext operationContext, FileSelection entry)
  {
    if (operationContext == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (entry == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    // The unversioned and ignored paths build the page with edited=false. Only handleModified
    // passes true.
    LocalPatchPage patchPage = buildDiffDialog(false);
    if (patchPage == null)
      return;
    showPatchDialog(patchPage, entry.getSelectedEntries(), operationContext.getTreeNode(false), this.context);
  }

  @Override
  protected void handleModified(SelectionContext operationContext, ActionState entry)
  {
    if (operationContext == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (entry == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    LocalPatchPage patchPage = buildDiffDialog(true);
    if (patchPage == null)
      return;
    StatusEntry node = entry.getEntry();
    // The single-entry task takes its depth from the page. The multi-file task built in
    // showPatchDialog gets no depth.
    LocalPatchTask localPatchTask = new LocalPatchTask(node.getFile(), patchPage.getDepth(), patchPage.getPatchFile(), patchPage.getDiffOptions(), this.context.getParentWindow());
    EventDispatch.dispatch(this.context, localPatchTask);
  }

  @Override
  protected void handleIgnored(SelectionContext operationContext, RemovedEvent removed)
  {
    if (operationContext == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (removed == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    LocalPatchPage patchPage = buildDiffDialog(false);
    if (patchPage == null)
      return;
    List urls = removed.getNode().collectInto(new ArrayList<>());
    showPatchDialog(patchPage, urls, operationContext.getTreeNode(false), this.context);
  }

  private LocalPatchPage buildDiffDialog(boolean edited)
  {
    ParentWindow parentWindow = this.context.getParentWindow();
    LocalPatchPage patchPage = new LocalPatchPage(edited, this.context, this.settingsProvider, this.repositoryContext, parentWindow);

    // Null tells the callers to do nothing.
    if (!patchPage.isValid()) {
      return null;
    }
    return patchPage;
  }

  private void showPatchDialog(LocalPatchPage patchPage, List files, TreeNode root, EventTarget target)
  {
    List ns = NodeResolver.resolve(files);
    // Without a tree node the task gets a null root path.
    EntryPath rootPath = root != null ? root.getEntryPath() : null;
    MultiFileLocalPatchTask task = new MultiFileLocalPatchTask(ns, patchPage.getPatchFile(), patchPage.getDiffOptions(), rootPath, this.context.getParentWindow());
    EventDispatch.dispatch(target, task);
  }
}
