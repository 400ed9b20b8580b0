/*
 * Builds the action set behind a file editor's menu bar. The constructor fills an action map with
 * the editor action, the save commands and the project and selection data. It also registers the
 * undo/redo, file, view, encoding, new, window, open, close and encoding-command entries taken
 * from the panel model. taskFor answers from that registered set first and falls back to the
 * editor's own task source. createMenuBar hands this set's action context, together with the given
 * factory, to FileEditorActions to build the JMenuBar.
 */
package talvatra;

import javax.swing.JMenuBar;

import org.jetbrains.annotations.NotNull;

final class ActionMenu extends MenuBase  {

  @NotNull
  private static final MenuKey MENU_KEY = new MenuKey();

  private final FileEditorActions menuFactory;
  private final TaskSource commands;

  public ActionMenu(@NotNull final MenuFactory actionContextFactory, @NotNull final FileEditorPanel menuModel, @NotNull final PanelBase panelBase, @NotNull final FileEditorActions menuFactory, @NotNull final Accelerator accelerator, @NotNull final ParentWindow parentWindow) {
    super(menuFactory.getActionContext(), MENU_KEY, accelerator);
    this.menuFactory = menuFactory;

    final ActionMap map = ActionMapFactory.create(this, panelBase);

    map.put(EditorAction.KEY, new EditorAction(this.menuFactory.createEditorSupport(accelerator), MENU_KEY, parentWindow));

    final TaskSource commands = menuModel.getCommands();
    // Kept in a field because taskFor consults it after construction; the same source also backs
    // the file, view and encoding items.
    this.commands = commands;
    map.put(FileEditorActions.SAVE_COMMAND, menuModel.getSaveAction());
    map.put(FileEditorActions.SAVE_AS_COMMAND, menuModel.getSaveAsAction());
    map.put(DataKeys.PROJECT, actionContextFactory.getProject());
    map.put(DataKeys.SELECTION, actionContextFactory.getSelection());

    putEntry(MenuIds.UNDO, menuModel.getEditActions().getUndo());
    putEntry(MenuIds.REDO, menuModel.getEditActions().getRedo());
    putEntry(MenuIds.FILE_ITEM, new FileItem(commands));
    putEntry(MenuIds.VIEW_ITEM, new ViewItem(commands));
    putEntry(MenuIds.ENCODING_ITEM, new EncodingItem(commands));
    putEntry(MenuIds.NEW, menuModel.getNew());
    // Fetched once so the window menu entry and its previous/next entries come from the same
    // object.
    final WindowMenu windowMenu = menuModel.getWindowMenu();
    putEntry(MenuIds.WINDOW_MENU, windowMenu);
    putEntry(MenuIds.PREVIOUS_WINDOW, windowMenu.getPrevious());
    putEntry(MenuIds.NEXT_WINDOW, windowMenu.getNext());
    putEntry(MenuIds.OPEN, menuModel.getOpen());
    putEntry(MenuIds.CLOSE, menuModel.getClose());
    putEntry(FileEditorActions.ENCODING_COMMAND, menuModel.getEncoding());
  }

  public JMenuBar createMenuBar(MenuFactory actionContextFactory) {
    return menuFactory.createMenuBar(getActionContext(), actionContextFactory);
  }

  /**
   * The editor's own commands join the set when a menu asks for them, so they get their key
   * strokes like the entries registered above.
   */
  @Override
  public Task taskFor(final ActionModel action) {
    // A task already in the registered set wins; the editor's commands are consulted only when the
    // base class returns null.
    Task task = super.taskFor(action);
    if (task == null) {
      task = commands.taskFor(action);
      if (task != null) {
        // Only a non-null task is added; when neither source knows the action, null is returned
        // and nothing is added.
        addAction(action, task);
      }
    }
    return task;
  }
}
