/*
 * Opens the annotate dialog for one selected node and dispatches an AnnotateCommand2 built from
 * the user's choices. The action applies only to a single node that accepts
 * AnnotateCommand2.EMPTY_VALUES. Only the event-based entry does work, and the constructor
 * registers the instance with the operation context.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class AnnotateCommand extends ActionBase {

  private final ProjectWindow revisionRange;
  private final LogContext logFilter;
  private final Preferences repository;
  private final RepositoryCache revisionProvider;
  private final MessageAreaFactory settings;


  public AnnotateCommand(@NotNull OperationContext2 context,
                         @NotNull final ProjectWindow revisionRange,
                         @NotNull final Preferences repository,
                         @NotNull final LogContext logFilter,
                         @NotNull final RepositoryCache revisionProvider,
                         @NotNull Context nodeContext,
                         @NotNull final MessageAreaFactory settings) {
    super(context, nodeContext);

    this.revisionRange = revisionRange;
    this.logFilter = logFilter;
    this.repository = repository;
    this.revisionProvider = revisionProvider;
    this.settings = settings;

    context.register(this);
  }


  @Override
  protected boolean isApplicable(ActionEvent2 nodes, ActionState actionState) {
    return nodes.accepts(AnnotateCommand2.EMPTY_VALUES) && nodes.isSingle();
  }


  @Override
  protected void performWithState(OperationContext2 _owner, ActionState actionState) {
    // Only the event-based entry is supported; reaching the state-based one always throws.
    throw new ConsistencyException();
  }


  @Override
  protected void performWithEvent(OperationContext2 owner, ActionEvent2 nodes) {
    final ModelNode selectedNode = (ModelNode) Assert.notNull(nodes.getNode());
    final ParentWindow dialogOwner = context.getParentWindow();

    // The track-all flag comes from the edition check and decides whether the dialog's
    // track-content checkbox may start selected.
    final AnnotateDialog dialog = new AnnotateDialog(selectedNode.getUrl(),
      logFilter, revisionProvider, dialogOwner, context.getEditionCheck().check());
    // A cancelled dialog ends the action before any log session is created.
    if (!dialog.showModal()) {
      return;
    }

    final RevisionSpec annotation = dialog.getAnnotation();
    final boolean containsTrackingRevisionRange = dialog.isTrackContent();
    final boolean forceText = dialog.isForceText();

    // A fresh log session combines the range window's settings and controller with the repository,
    // log filter, revision cache and message settings. The command gets this session together with
    // the entry path and the three dialog choices.
    final LogSession logSession = LogSession.create(context, revisionRange.getSettings(),
      revisionRange.getController(), repository, logFilter, revisionProvider, settings);
    final AnnotateCommand2 command = new AnnotateCommand2(selectedNode.getEntryPath(), annotation,
      containsTrackingRevisionRange, forceText, logSession, dialogOwner);
    EventDispatch.dispatch(context, command);
  }
}
