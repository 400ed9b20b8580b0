/*
 * Action that creates a directory below the selected repository node, optionally with trunk,
 * branches and tags. create builds the task with its label, description and icon; the constructor
 * registers it as a filter on the selection context, and accepts requires a selected node.
 * performCreate resolves the node's path against the root URL and refuses with a message when a
 * specific revision is shown. Otherwise it shows CreateDirectoryDialog and, if the dialog is
 * confirmed, queues a CreateLayoutTask.
 */
package talvatra;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;

public final class CreateDirectoryAction2 extends ActionFilter<SelectionContext> {
  private final CommandContext context;

  public static Task create(@NotNull CommandContext context) {
    if (context == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    final Task task = new CreateDirectoryAction2(context.getSelectionModel().getSelectionContext(), context);
    task.setLabel(RepositoryBrowserStrings.getCreateDirLabel());
    task.setDescription(RepositoryBrowserStrings.getCreateDirDescription());
    task.setIcon(Icons.getSmallCreateDirectory());

    return task;
  }

  public CreateDirectoryAction2(@NotNull SelectionContext selectionContext, CommandContext context) {
    if (selectionContext == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (context == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }

    super(selectionContext);
    this.context = context;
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

    return selectionContext.getNode() != null;
  }

  protected void performCreate(@NotNull SelectionContext selectionContext) {
    if (selectionContext == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    ModelPath targetUrl = ((DirectoryNode) Checks.notNull(selectionContext.getNode())).getPath();
    final ParentWindow parentWindow = context.getParentWindow();
    RepositoryUrl url = ((RepositoryUrl) Checks.notNull(context.getRootUrl())).resolve(targetUrl);
    Long revision = context.getRevision();

    // A non-null revision means an older repository state is shown, while creation needs HEAD. The
    // user is told why, and nothing is queued.
    if (revision != null) {
      Dialogs.showMessage(
          RepositoryBrowserStrings.getCreateDirName(),
          "Creating a directory is only possible if the HEAD is showing.",
          "Currently, the repository state at revision " + revision + " is shown.",
          false, parentWindow);

      return;
    }

    // Starts true and is switched off when the URL already lies inside the compiled tag/branch
    // layout found for it. The dialog uses the value as the checkbox's starting state.
    boolean canCreateStructure = true;
    TagBranchLayout layout = context.getOperationContext().getHistory().findLayout(url, false);
    if (layout != null) {
      CompiledLayout clayout = layout.getCompiledLayout();
      if (clayout != null && clayout.contains(url)) {
        canCreateStructure = false;
      }
    }

    CreateDirectoryDialog dialog = new CreateDirectoryDialog(targetUrl, canCreateStructure,
        context.getOperationContext().getExecutor(), parentWindow);
    if (!dialog.showModal()) {
      return;
    }

    ModelPath result = dialog.getDirectoryUrl();
    boolean createStructure = dialog.shouldCreateStructure();
    String logMessage = dialog.getCommitMessage();

    // The operation is built for the parent path joined with the entered relative path, while the
    // task gets the parent URL and the relative path separately.
    SvnOperation op = context.createOperation(ModelPath.join(targetUrl, result), Collections.emptyList());
    context.getQueue().submit(
        new CreateLayoutTask(url, result, createStructure, logMessage, context.getRepository(), parentWindow, op));
  }

  /**
   * Both perform and performAction end in performCreate, so either entry point runs the same
   * checks and dialog.
   */
  @Override
  protected void performAction(SelectionContext targetEntity) {
    performCreate(targetEntity);
  }

  @Override
  protected void perform(Object targetEntity) {
    performAction((SelectionContext) targetEntity);
  }

  @Override
  protected boolean accepts(Object targetEntity) {
    return accepts((SelectionContext) targetEntity);
  }
}
