package talvatra;

import javax.swing.JMenuBar;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the annotate menus and registers the revision navigation and change actions.
 */
final class AnnotateMenuBuilder extends BaseCommandAction {

  private final RevisionActions menuFactory;
  private final AnnotateSelectionModel model;

  /**
   * This static instance is shared by every builder.
   */
  private static final MenuOptions menuOptions = new MenuOptions();


  public AnnotateMenuBuilder(@NotNull final AnnotateView view, @NotNull LogSession session,
                             @NotNull MenuBuilder menus, @NotNull RevisionActions menuFactory,
                             @NotNull Accelerator executor, @NotNull AnnotateSelectionModel selection,
                             ToolbarSettings toolbarSettings,
                             final HelpFactory helpFactory, @NotNull ParentWindow owner) {
    super(menuFactory.getActions(), menuOptions, executor);

    this.menuFactory = menuFactory;
    this.model = selection;

    final ActionMap actionMap = ActionMapFactory.create(this, selection);
    // Binds the controller created from menuFactory under ActionBinding.KEY.
    actionMap.put(ActionBinding.KEY, new ActionBinding(menuFactory.createController(executor), menuOptions, owner));

    MenuInstaller.install(menus, session.getContext(), actionMap, toolbarSettings, helpFactory, owner);

    // When the session's revision span is disabled, every navigation and change action below is
    // registered as null.
    final boolean enabled = session.getRevisionSpan().isEnabled();

    putAction(RevisionActions.SHOW_FILE_CHANGES, enabled ? new ShowFileChangesAction(selection, view.getLineTableModel(), session, owner) : null);
    putAction(RevisionActions.SHOW_REVISION_CHANGES, enabled ? new ShowRevisionChangesAction(selection, view.getLineTableModel(), session, owner) : null);
    putAction(RevisionActions.NEXT, enabled ? new NextRevisionAction(selection) : null);
    putAction(RevisionActions.PREVIOUS, enabled ? new PreviousRevisionAction(selection) : null);
    putAction(RevisionActions.LAST, enabled ? new GoToLastRevisionAction(selection) : null);
    putAction(RevisionActions.FIRST, enabled ? new GoToFirstRevisionAction(selection) : null);
    putAction(RevisionActions.PRECEDING_LINE, enabled ? new PrecedingLineAction(selection, view) : null);
  }


  /**
   * Forwards the flag straight to the selection model.
   */
  public void setTrackContent(boolean trackContent) {
    model.setContentTracking(trackContent);
  }


  public JMenuBar createMenuBar(final MenuBuilder menus) {
    return menuFactory.createMenuBar(getActionGroup(), menus);
  }
}
