/*
 * Default open task that picks one action from the state of the focused node. Conflicted or
 * tree-conflicted nodes get a conflict-resolution task, and states that CompareLauncher supports
 * get a compare. Unversioned externals go to SpecialLinkHandler when the edition check passes, and
 * unversioned, ignored or unchanged nodes are opened as files. The tests run in that order and the
 * first match wins. The choice rests on one node, but compare and open act on every selected node.
 */
package talvatra;

import com.miratra.svn.status.RemoteStatus;

public final class SmartOpenAction extends Task
{
  private static final Logger log = LoggerFactory.getLogger("talvatra.smart-open");

  private final ProjectWindow context;
  private final WorkspaceContext workspace;
  private final DialogFactory dialogs;
  private final ConflictContext controller;
  private final Preferences parentContext;
  private final EditionCheck featureCheck;
  private final MergeContext project;
  private final MessageAreaFactory fieldFactory;

  public SmartOpenAction(ProjectWindow context, WorkspaceContext workspace, DialogFactory dialogs, ConflictContext controller, Preferences parentContext, EditionCheck featureCheck, MergeContext project, MessageAreaFactory fieldFactory)
  {
    this.context = context;
    this.workspace = workspace;
    this.dialogs = dialogs;
    this.controller = controller;
    this.parentContext = parentContext;
    this.featureCheck = featureCheck;
    this.project = project;
    this.fieldFactory = fieldFactory;
    this.setLabel("smart open");
  }

  @Override
  public void run() {
    if (log.isDebugEnabled()) {
      log.debug(this.getLabel());
    }
    OperationContext2 operation = this.project.getState();
    // Nothing happens for an empty selection or while the window is busy.
    if ((operation.getActionEvent().isEmpty()) || (this.context.isBusy())) {
      return;
    }
    ActionEvent2 selection = operation.getActionEvent();
    ModelNode node = selection.getNode();
    if (node == null) {
      return;
    }
    if (this.isPreviewable(node))
    {
      ConflictResolutionTask resolveTask = new ConflictResolutionTask(node.getEntryPath(), this.project, this.project, this.controller, this.project.getParentWindow(), this.context.getSelectionModel());
      EventDispatch.dispatch(this.project, resolveTask);
    } else if (this.isEditable(node))
    {
      CompareLauncher.launch(NodeResolver.resolve(selection.getNodes()), this.parentContext, true, this.dialogs, null, this.project.getRepository(), this.project, this.project.getParentWindow(), this.context.getSelectionModel(), false, this.project.getNotifier());
    }
    else
    {
      // When the edition check fails, an unversioned external falls through to isBrowsable, which
      // accepts UNVERSIONED, so it is opened as a file.
      if ((this.isSpecialLink(node)) && (this.featureCheck.check()))
        SpecialLinkHandler.handle(node, this.parentContext, this.context, this.dialogs, this.project.getNotifier(), this.project);
      else
        if (this.isBrowsable(node))
          OpenFileAction.openFiles(NodeResolver.resolve(selection.getNodes()), this.workspace, this.context, this.parentContext, this.project, this.fieldFactory);
    }
  }

  private boolean isPreviewable(ModelNode node) {
    // Tested first, so a conflicted node never reaches the compare branch even if CompareLauncher
    // supports its state.
    return (node.getState() == ConflictState.CONFLICTED) || (node.getState() == ConflictState.TREE_CONFLICTED);
  }

  private boolean isEditable(ModelNode node)
  {
    ConflictState cs = node.getState();
    // Because unversioned and ignored are rejected here, an UNCHANGED node reaches isBrowsable
    // only if CompareLauncher does not support that state.
    if ((cs == ConflictState.UNVERSIONED) || (cs == ConflictState.IGNORED)) return false;
    return CompareLauncher.supportedStates.contains(cs);
  }
  private boolean isSpecialLink(ModelNode node) {
    return (node.getState() == ConflictState.UNVERSIONED) && (node.getRemoteStatus() == RemoteStatus.EXTERNAL);
  }

  private boolean isBrowsable(ModelNode node)
  {
    ConflictState cs = node.getState();
    return (cs == ConflictState.UNVERSIONED) || (cs == ConflictState.IGNORED) || (cs == ConflictState.UNCHANGED);
  }
}
