/*
 * Wires the compare window's actions to handlers and builds its toolbars, menu bar and file-table
 * popup. The public constructor creates a fresh CompareActions and the compare accelerator, then
 * delegates to the private one. The private constructor binds show-changes, recursive view and
 * file filter to their handlers. Every toolbar and menu built later goes through getMenuHost, so
 * it reflects these bindings. The show-changes handler is also kept for table double-clicks.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

/**
 * Handles the toolbar specific to the compare view.
 *
 */
public final class CompareToolbarHandler extends HandlerBase {
  private final Task filterAction;
  private final CompareActions actions;

  /**
   * Static, so a single cache is shared by every compare window.
   */
  private static final IconCache iconCache = new IconCache();

  public CompareToolbarHandler(RunnableManager manager, ClientFactory clientFactory, ModelHolder modelHolder,
                               CompareView compareView, MenuFactory menuFactory,
                               Credentials credentials, RepoManager provider,
                               ColorScheme formatter, AppContext context, ParentWindow parentWindow) {
    this(manager, clientFactory, modelHolder, compareView, menuFactory,
         credentials, new CompareActions(), clientFactory.getAccelerators().compare(), provider, formatter, context, parentWindow);
  }

  private CompareToolbarHandler(RunnableManager manager, ClientFactory clientFactory, ModelHolder modelHolder,
                                CompareView compareView, MenuFactory menuFactory,
                                Credentials credentials, CompareActions actions, Accelerator accelerator, RepoManager provider,
                                ColorScheme formatter, AppContext context, ParentWindow parentWindow) {
    super(actions.getKeys(), iconCache, accelerator);
    this.actions = actions;

    // Extra bindings are placed in the map that ActionMapFactory builds for this handler and
    // holder.
    ActionMap threadBindings = ActionMapFactory.create(this, modelHolder);

    // The KEY entry carries editor action support built from the same accelerator and the same
    // CompareActions.
    threadBindings.put(ActionKeys.KEY, new ActionKeys(this.actions.createHandler(accelerator), iconCache, parentWindow));

    ViewModel viewModel = modelHolder.getViewModel();
    threadBindings.put(CompareActions.FILTER_FILES, viewModel.getFilterHandler());

    // The manager fills ChangeSelectionHandler's result-handler slot, so the diff tasks it creates
    // are handed to this RunnableManager.
    filterAction = register(CompareActions.SHOW_CHANGES, new ChangeSelectionHandler(modelHolder, clientFactory, manager,
                                                                                    provider, credentials, compareView.getParentWindow(), formatter, context));

    register(CompareActions.VIEW_RECURSIVELY, new ChangeFilter(this, modelHolder, modelHolder.getViewModel()));

    // The window's own close task backs the Close item of the file menu.
    if (menuFactory instanceof MenuItemSourceHolder) {
      register(MenuKeys.CLOSE, ((MenuItemSourceHolder) menuFactory).getTask());
    }

    // The popup is built last, so show-changes is already registered when the popup refers to it.
    viewModel.getFileTable().installPopupMenu(new PopupTrigger(createPopupMenu()));
  }

  public Task getFilterAction() {
    return filterAction;
  }

  /**
   * The main toolbar holds only show-changes, shown with text, in a newly created toolbar.
   */
  public JComponent createToolBar(Container parentPane) {
    ToolBarBuilder builder = new ToolBarBuilder();
    builder.add(CompareActions.SHOW_CHANGES);

    JToolBar toolBar = ComponentFactory.createToolBar("compare-urls", parentPane);
    builder.populate(ToolBarLayout.create(toolBar, ToolBarOptions.WITH_TEXT), getMenuHost());
    return toolBar;
  }

  /**
   * Adds the recursive-view toggle to a toolbar that already exists, such as the one RightPanel
   * places beside the filter field.
   */
  public void addToolBarActions(JToolBar toolBar) {
    ToolBarBuilder toolbarBuilder = new ToolBarBuilder();
    toolbarBuilder.add(CompareActions.VIEW_RECURSIVELY);

    toolbarBuilder.populate(ToolBarLayout.create(toolBar, ToolBarOptions.DEFAULT), getMenuHost());
  }

  public JMenuBar createMenuBar(MenuFactory menuFactory) {
    return actions.createMenuBar(getMenuHost(), menuFactory);
  }

  private JPopupMenu createPopupMenu() {
    MenuStructure2 root = new MenuStructure2("file-table");
    root.addAction(CompareActions.SHOW_CHANGES);

    return root.buildPopupMenu(getMenuHost(), null);
  }
}
