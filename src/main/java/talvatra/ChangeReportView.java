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
  /**
   * Shared by all instances. It is given to the base class and to the action context of every
   * view.
   */
  private static final CommandSet COMMANDS = new CommandSet();
  public static final ActionModel GOTO_LINE = ActionModel.of("goto-line");
  public static final ActionModel GOTO_PREVIOUS_DIFF = ActionModel.of("goto-previous-diff");
  public static final ActionModel GOTO_NEXT_DIFF = ActionModel.of("goto-next-diff");
  public static final ActionModel REFRESH = ActionModel.of("view-refresh");
  private final ReportActions actionSet;
  private final Task changeView;

  public ChangeReportView(MenuContext productMenuContext, ViewSettings settings, ReportActions actionSet, Accelerator commandConfiguration, PanelBase panel, SvnOperation contentSource, ViewerFactory viewerFactory,
                          ResultHandler2 errorService, Repository2 repositoryRegistry, OperationContext repository, LabelFormatter contentSources, LoginSettings loginSettings, AppContext menu, Selection3 selection,
                          SvnSettings svnCommandLine, ChangeNavigator navigator, ActionHandler actionHandler, XmlSerializerOptions guiSettings) {
    // Checks run before super, so a null actionSet fails here rather than inside getMenuLabel.
    // navigator, selection, svnCommandLine and actionHandler are used below without a check and
    // must be non-null.
    if (productMenuContext == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    if (settings == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }

    if (actionSet == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }

    if (commandConfiguration == null) {
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    }

    if (panel == null) {
      throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
    }

    super(actionSet.getMenuLabel(), productMenuContext, COMMANDS, commandConfiguration);
    this.actionSet = actionSet;
    ComponentBinding binder = Bindings.bind(this, panel);

    // The action context gets the accelerators resolved from commandConfiguration.
    binder.bind(ActionContext.KEY, new ActionContext(actionSet.getAccelerators(commandConfiguration), COMMANDS, repository));

    // One ChangeCommands serves EDIT and also supplies the OPEN and SHOW actions, so the three
    // share its state.
    ChangeCommands commands = new ChangeCommands(navigator.getTable(), guiSettings, repository);
    bind(CommandIds.EXPAND, new ExpandAction(navigator.getTable()));
    bind(GOTO_PREVIOUS_DIFF, navigator.previous(repository));
    bind(GOTO_NEXT_DIFF, navigator.next(repository));
    bind(GOTO_LINE, new GotoLineAction(navigator.getTable(), repository));
    bind(CommandIds.EDIT, commands);
    bind(CommandIds.OPEN, commands.getOpenAction());
    bind(CommandIds.SHOW, commands.getShowAction());
    // Same FileActions type for both groups: one over the recent repositories, one over the
    // bookmarks.
    bind(CommandGroups.CHANGES, new FileActions(actionHandler, svnCommandLine.getRecentRepositories()));
    bind(CommandGroups.BOOKMARKS, new FileActions(actionHandler, svnCommandLine.getBookmarks()));

    SearchTask searchTask = TaskFactory.create(actionHandler, svnCommandLine, repository);
    // Registered with the selection, so the search task is updated from selection.hasChanges().
    selection.addAction(new ViewRefresher(this, searchTask, selection));
    bind(CommandIds.SEARCH, searchTask);
    binder.bind(DataKeys.PRIMARY, settings.getFontSettings().getPrimary());
    binder.bind(DataKeys.SECONDARY, settings.getFontSettings().getSecondary());
    this.changeView = new ChangeViewPanel(selection, viewerFactory, errorService, repositoryRegistry, repository, contentSources, loginSettings, menu);
    // CHANGE_VIEW_KEY is added by both the toolbar and the popup menu, so it must be bound before
    // either is built.
    binder.bind(ReportActions.CHANGE_VIEW_KEY, this.changeView);
    binder.bind(REFRESH, new ChangeViewerRoot(selection, contentSource, errorService));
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
    toolbar.add(CommandGroups.CHANGES);
    toolbar.addSeparator(false);
    toolbar.add(ReportActions.CHANGE_VIEW_KEY);

    JToolBar toolBar = ComponentFactory.createToolBar("change-report", component);
    toolbar.populate(ToolBarLayouts.place(toolBar, ToolBarPosition.TOP), getMenuContext());
    return toolBar;
  }

  public JPopupMenu createPopupMenu() {
    MenuStructure2 menuDef = new MenuStructure2(MenuLabels.getFile());
    menuDef.addAction(ReportActions.CHANGE_VIEW_KEY);

    JMenu menu = menuDef.buildJMenu(getMenuContext(), null);
    // buildJMenu may return null. In that case there is no popup menu.
    return menu != null ? menu.getPopupMenu() : null;
  }

  public JMenuBar createMenuBar(MenuBarContext statusBarContext) {
    // The menu bar is built entirely by the action set, using this view's menu context.
    return this.actionSet.createMenuBar(getMenuContext(), statusBarContext);
  }
}
