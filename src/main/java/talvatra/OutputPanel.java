/*
 * Action group for the server output view. The constructor builds an action map scoped to the view
 * controller, stores the output handler, task and owner in it, and binds the history, view, file,
 * copy, copy-as-HTML and find actions. The same action context then feeds the popup menu, the menu
 * bar and the toolbar built here. The commands object is static and shared by all instances.
 */
package talvatra;

import java.awt.Container;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

public final class OutputPanel extends BaseCommandAction {
  private static final OutputCommands commands = new OutputCommands();
  private final Task task;
  private final OutputActions actions;

  public OutputPanel(final ViewController viewController,
      final MenuItemSourceHolder modelProvider,
      final OutputActions actions,
      final Accelerator accelerator,
      final MenuItemSource menuCommands,
      final LogSession session,
      final Credentials credentials,
      final Map activeTasks,
      final AppContext appContext,
      final ParentWindow parent)
  {
    super(actions.getId(), commands, accelerator);
    this.actions = actions;
    final ActionMap scope = ActionMapFactory.create(this, viewController);
    scope.put(OutputHandler.KEY, new OutputHandler(this.actions.getHandlerSource(accelerator),
        commands,
        parent));
    // OperationPanel marks this task available again when its last running task finishes.
    task = modelProvider.getTask();
    scope.put(ActionKeys.TASK, task);
    scope.put(ActionKeys.OWNER, modelProvider.getOwner());
    addHandler(OutputActions.HISTORY, HistoryActionFactory.create(viewController, parent, credentials, appContext));
    addHandler(OutputActions.VIEW, HistoryActionFactory2.create(viewController, session, parent));
    addHandler(OutputActions.FILE, new FileActionHandler(activeTasks, viewController, parent));
    // Copy and copy-as-HTML come from the menu item source as actions, while find is added as a
    // handler.
    addAction(OutputActions.COPY, menuCommands.getPrimaryItem());
    addAction(OutputActions.COPY_HTML, menuCommands.getSecondaryItem());
    addHandler(OutputActions.FIND, menuCommands.getOptionalItem());
  }

  public Task getModel() {
    return task;
  }

  public JPopupMenu createContextMenu() {
    // The popup offers only history and view.
    final MenuStructure2 menuStructure = new MenuStructure2("output");
    menuStructure.addAction(OutputActions.HISTORY);
    menuStructure.addAction(OutputActions.VIEW);
    return menuStructure.buildPopupMenu(getActionContext(), null);
  }

  public JMenuBar createMenuBar(final MenuItemSourceHolder modelProvider) {
    return actions.createMenuBar(getActionContext(), modelProvider);
  }

  public JComponent createToolBar(final Container parent) {
    final ToolBarBuilder builder = new ToolBarBuilder();
    builder.add(OutputActions.FILE);
    builder.setVisible(false);
    builder.add(OutputActions.HISTORY);
    builder.add(OutputActions.VIEW);
    final JToolBar toolBar = ComponentFactory.createToolBar("output", parent);
    builder.populate(ToolBarLayout.create(toolBar, ToolBarOptions.DEFAULT), getActionContext());
    return toolBar;
  }
}
