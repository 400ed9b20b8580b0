package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

/**
 * Change report view with its toolbar, popup menu and menu bar.
 */
public final class ChangeReportView extends ViewBase {
  public static final ActionModel GOTO_LINE = ActionModel.create("goto-line");
  public static final ActionModel GOTO_PREVIOUS_DIFF = ActionModel.create("goto-previous-diff");
  public static final ActionModel GOTO_NEXT_DIFF = ActionModel.create("goto-next-diff");
  public static final ActionModel REFRESH = ActionModel.create("view-refresh");
  private final MenuBuilder2 actionSet;
  private final Task changeView;

  /**
   * The report's entries are the rows of the navigator's table; contentSource is the compare that
   * fills them, run again by Refresh.
   */
  public ChangeReportView(MenuContext productMenuContext, MenuBuilder2 actionSet, Accelerator commandConfiguration,
                          SvnOperation contentSource, ResultHandler2 errorService, ParentWindow repository, Selection3 selection,
                          ChangeNavigator navigator, Refreshable treeRefresher) {
    // Checks run before super, so a null actionSet fails here rather than inside super.
    // navigator and selection are used below without a check and must be non-null.
    if (productMenuContext == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    if (actionSet == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }

    if (commandConfiguration == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }

    super(MenuLabels.getFileChanges(), productMenuContext, commandConfiguration);
    this.actionSet = actionSet;

    bind(GOTO_PREVIOUS_DIFF, navigator.previous(repository));
    bind(GOTO_NEXT_DIFF, navigator.next(repository));
    bind(GOTO_LINE, new GotoLineAction(navigator, repository));

    SearchTask searchTask = new SearchTask(navigator, repository);
    // Registered with the selection, so the search task follows whether the report has entries.
    selection.addListener(new ViewRefresher(this, searchTask, selection));
    bind(CommandIds.SEARCH, searchTask);
    this.changeView = new ChangeViewPanel(selection, repository);
    // The change view is added by both the toolbar and the popup menu, so it must be bound before
    // either is built.
    bind(MenuBuilder2.compareAction, this.changeView);
    bind(REFRESH, new ChangeViewerRoot(contentSource, errorService, treeRefresher));
  }

  public Task getChangeView() {
    return changeView;
  }

  /**
   * Items appear in the order they are added here, with separators between groups.
   */
  public JComponent createToolBar(Container component) {
    ToolBarBuilder toolbar = new ToolBarBuilder();
    toolbar.add(REFRESH);
    toolbar.addSeparator(false);
    toolbar.add(GOTO_PREVIOUS_DIFF);
    toolbar.add(GOTO_NEXT_DIFF);
    toolbar.addSeparator(false);
    toolbar.add(MenuBuilder2.compareAction);

    JToolBar toolBar = ComponentFactory.createToolBar("change-report", component);
    toolbar.populate(ToolBarLayout.create(toolBar, ToolBarOptions.WITH_TEXT), getMenuContext());
    return toolBar;
  }

  public JPopupMenu createPopupMenu() {
    MenuStructure2 menuDef = new MenuStructure2(MenuLabels.getFile());
    menuDef.addAction(MenuBuilder2.compareAction);

    JMenu menu = menuDef.buildMenu(getMenuContext(), null);
    // buildJMenu may return null. In that case there is no popup menu.
    return menu != null ? menu.getPopupMenu() : null;
  }

  public JMenuBar createMenuBar(MenuOptionsSource statusBarContext) {
    // The menu bar is built entirely by the action set, using this view's menu context.
    return this.actionSet.createMenuBar(getMenuContext(), statusBarContext);
  }
}
