package talvatra;

import javax.swing.JMenuBar;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the annotate menus and registers the revision navigation and change actions.
 */
final class AnnotateMenuBuilder extends BaseCommandAction {

  private final RevisionActions menuFactory;
  private final AnnotateSelectionModel model;
  private final Accelerator executor;

  /**
   * This static instance is shared by every builder.
   */
  private static final MenuOptions menuOptions = new MenuOptions();


  public AnnotateMenuBuilder(@NotNull final AnnotateView view, @NotNull LogSession session,
                             @NotNull RevisionActions menuFactory,
                             @NotNull Accelerator executor, @NotNull AnnotateSelectionModel selection,
                             @NotNull ParentWindow owner) {
    super(menuOptions, menuFactory.getActions(), executor);

    this.menuFactory = menuFactory;
    this.model = selection;
    this.executor = executor;

    // When the session's revision span is disabled, every navigation and change action below is
    // registered as null.
    final boolean enabled = session.getRevisionSpan().check();

    addHandler(RevisionActions.SHOW_FILE_CHANGES, enabled ? new ShowFileChangesAction(selection, view.lineTableModel, session, owner) : null);
    addHandler(RevisionActions.SHOW_REVISION_CHANGES, enabled ? new ShowRevisionChangesAction(selection, view.lineTableModel, session, owner) : null);
    addHandler(RevisionActions.NEXT, enabled ? new NextRevisionAction(selection) : null);
    addHandler(RevisionActions.PREVIOUS, enabled ? new PreviousRevisionAction(selection) : null);
    addHandler(RevisionActions.LAST, enabled ? new GoToLastRevisionAction(selection) : null);
    addHandler(RevisionActions.FIRST, enabled ? new GoToFirstRevisionAction(selection) : null);
    addHandler(RevisionActions.PRECEDING_LINE, enabled ? new PrecedingLineAction(selection, view) : null);
  }


  /**
   * Forwards the flag straight to the selection model.
   */
  public void setTrackContent(boolean trackContent) {
    model.setBusy(trackContent);
  }


  public JMenuBar createMenuBar() {
    return menuFactory.createMenuBar(menuFactory.createController(executor), menuOptions);
  }
}
