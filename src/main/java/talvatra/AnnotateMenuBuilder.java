/*
 * Builds the annotated view's menu bar and wires its handlers. Window items come from the revision
 * actions' controller, and editor items act on the annotated text. Revision navigation and change
 * actions are bound to the shared selection model. The menu options are static, so every instance
 * shares one MenuOptions.
 */
package talvatra;

import javax.swing.JMenuBar;

import org.jetbrains.annotations.NotNull;

final class AnnotateMenuBuilder extends BaseCommandAction {

  private final RevisionActions menuFactory;
  private final AnnotateSelectionModel model;

  private static final MenuOptions menuOptions = new MenuOptions();


  public AnnotateMenuBuilder(@NotNull final AnnotateView view, @NotNull LogSession session,
                             @NotNull RevisionActions menuFactory,
                             @NotNull Accelerator executor, @NotNull AnnotateSelectionModel selection,
                             @NotNull ParentWindow owner) {
    super(menuOptions, menuFactory.getActions(), executor);

    this.menuFactory = menuFactory;
    this.model = selection;

    // Close and the window items as in the other tool windows, and the file editor's Copy, Select
    // All, Find, Find Next and Go to Line on the annotated text.
    new ActionEntry(menuFactory.createController(executor), menuOptions, owner).install(this);
    final FileEditorPanel text = new FileEditorPanel(view.editor.getTextComponent(), owner);
    addHandler(EditorMenuItems.COPY, text.taskFor(EditorMenuItems.COPY));
    addHandler(EditorMenuItems.SELECT_ALL, text.taskFor(EditorMenuItems.SELECT_ALL));
    addHandler(EditorMenuItems.FIND, text.taskFor(EditorMenuItems.FIND));
    addHandler(EditorMenuItems.FIND_NEXT, text.taskFor(EditorMenuItems.FIND_NEXT));
    addHandler(EditorExtraItems.GO_TO_LINE, text.taskFor(EditorExtraItems.GO_TO_LINE));

    // When the session's revision span check fails, each revision handler below is registered as
    // null instead of as an action.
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
   * Forwards the flag to the selection model's busy state. While the model is busy, isAtEnd is
   * true and AbstractAnnotationAction treats the selection as not selectable.
   */
  public void setTrackContent(boolean trackContent) {
    model.setBusy(trackContent);
  }


  public JMenuBar createMenuBar() {
    // Uses the same static options that were passed to the superclass.
    return menuFactory.createMenuBar(getActionContext(), menuOptions);
  }
}
