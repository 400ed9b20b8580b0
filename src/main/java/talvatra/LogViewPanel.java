package talvatra;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

/**
 * Registers the log window's actions and builds its menu bar and popup menu; showAllMenus selects
 * the fuller set.
 */
final class LogViewPanel extends LogActions
{

    private static final MenuOptions MENU_OPTIONS = new MenuOptions();
    private final boolean showAllMenus;
    private final LogMenus menuBuilder;

    public LogViewPanel(boolean showAll, LogModel model, LogSession session, PropertyPanelController controller, LogContentPanel contentPanel, RevisionLoader2 loader, RevisionRangeLoadListener rangeListener, TaskSource owner, LogTarget logTarget, ResultHandler2 handler, ParentWindow parent)
    {
        // The accelerator and the menu builder come from the session, so the private constructor
        // can use the builder before calling super.
        this(showAll, model, session, controller, contentPanel, loader, rangeListener, owner, logTarget, handler, parent, session.getContext().getKeyBindings().getAccelerator(), session.getContext().getLayoutConfig().getMenus());
    }

    private LogViewPanel(boolean showAllMenus, LogModel model, LogSession session, PropertyPanelController controller, LogContentPanel contentPanel, RevisionLoader2 loader, RevisionRangeLoadListener rangeListener, TaskSource owner, LogTarget logTarget, ResultHandler2 handler, ParentWindow parent, Accelerator accelerator, LogMenus menuBuilder)
    {
        // super must run first, so the main menu is built from the menuBuilder argument before the
        // field is assigned.
        super(menuBuilder.createMainMenu(), MENU_OPTIONS, accelerator, model, session, rangeListener, session.getOptions(), contentPanel, showAllMenus, owner, handler, parent);
        ActionRegistry registry = ActionMapFactory.create(this, model);
        this.menuBuilder = menuBuilder;
        registry.register(MenuActionHandler.KEY, new MenuActionHandler(this.menuBuilder.createMenuBar(accelerator), MENU_OPTIONS, parent));
        this.showAllMenus = showAllMenus;
        addAction(LogMenus.EXPORT_TO_FILE, ExportLogTask.create(model, contentPanel, handler, parent));
        if(showAllMenus)
        {
            // Loading properties is offered only when all menus are shown.
            addAction(LogMenus.LOAD_PROPERTIES, PropertyLoadAction.create(model, contentPanel.getSplitState(), controller, handler, parent));
        }
        addAction(LogActionSet.ADD_REVISION, AddRevisionAction.create(false, model, handler, parent));
        addAction(LogActionSet.REVISION_GRAPH, RevisionGraphAction.create(true, model, handler, parent));
        registerAction(LogMenus.SHOW_MORE, new ShowMoreRevisionsAction(logTarget, model, controller, session.getRevisionSpan(), loader, contentPanel, contentPanel.getParentWindow()));
        addAction(LogMenus.SHOW_ONLY_ACTUALLY_CHANGED, ShowChangedAction.create(model, controller, session.getContext().getLogTable()));
        // Refreshes after the actions are registered; every later selection change then resets the
        // model.
        controller.refresh();
        controller.addSelectionListener(new LogRefreshListener(this, model));
    }

    public JMenuBar createMenuBar(TaskSource owner)
    {
        return menuBuilder.createMenuBar(createMainMenu(), owner);
    }

    /**
     * The reduced menu drops compare, open, save-as and annotate. Both variants end with merge,
     * rollback and the message actions.
     */
    public JPopupMenu createPopupMenu()
    {
        MenuStructure2 menu = new MenuStructure2("Log");
        if(showAllMenus)
        {
            menu.addAction(LogActionSet.SHOW_CHANGES);
            menu.addAction(LogActionSet.COMPARE);
            menu.addAction(LogActionSet.OPEN);
            menu.addAction(LogActionSet.SAVE_AS);
            menu.addAction(LogActionSet.REVISION_GRAPH);
            menu.addAction(LogActionSet.ANNOTATE);
            menu.addSeparator();
            menu.addAction(LogActionSet.MERGE);
            menu.addAction(LogActionSet.ROLLBACK);
            menu.addSeparator();
            menu.addAction(LogActionSet.COPY_MESSAGE);
            menu.addAction(LogActionSet.EDIT_MESSAGE);
        } else
        {
            menu.addAction(LogActionSet.SHOW_CHANGES);
            menu.addAction(LogActionSet.REVISION_GRAPH);
            menu.addSeparator();
            menu.addAction(LogActionSet.MERGE);
            menu.addAction(LogActionSet.ROLLBACK);
            menu.addSeparator();
            menu.addAction(LogActionSet.COPY_MESSAGE);
            menu.addAction(LogActionSet.EDIT_MESSAGE);
        }
        return menu.buildPopupMenu(createMainMenu(), null);
    }
}
