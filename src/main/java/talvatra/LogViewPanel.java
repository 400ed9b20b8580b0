/*
 * Builds the log window's actions, menu bar and table popup on top of LogActions. The public
 * constructor adds the session's log accelerators and a fresh LogMenus, whose action map is shared
 * by the base class and the output handler. Construction registers export, log, revision graph,
 * show-more and changed-only actions, and adds property loading only when showAllMenus is set. It
 * then refreshes the controller and makes later selection changes refresh the model. init and
 * dispose bracket the panel's use by activating and deactivating the actions.
 */
package talvatra;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

final class LogViewPanel extends LogActions
{

    /**
     * One instance shared by every panel and handed to the base class as its menu options.
     */
    private static final MenuOptions MENU_OPTIONS = new MenuOptions();
    private final boolean showAllMenus;
    private final LogMenus menuBuilder;
    private final LogWindowSettings windowSettings;

    public LogViewPanel(boolean showAll, LogModel model, LogSession session, PropertyPanelController controller, LogContentPanel contentPanel, RevisionLoader2 loader, RevisionRangeLoadListener rangeListener, LogWindowSettings owner, LogTarget logTarget, ResultHandler2 handler, ParentWindow parent)
    {
        this(showAll, model, session, controller, contentPanel, loader, rangeListener, owner, logTarget, handler, parent, session.getContext().getAccelerators().log(), new LogMenus());
    }

    private LogViewPanel(boolean showAllMenus, LogModel model, LogSession session, PropertyPanelController controller, LogContentPanel contentPanel, RevisionLoader2 loader, RevisionRangeLoadListener rangeListener, LogWindowSettings owner, LogTarget logTarget, ResultHandler2 handler, ParentWindow parent, Accelerator accelerator, LogMenus menuBuilder)
    {
        super(MENU_OPTIONS, menuBuilder.getActionMap(), accelerator, model, session, rangeListener, session.getProgress(), contentPanel, showAllMenus, owner, handler, parent);
        ActionMap registry = ActionMapFactory.create(this, model);
        this.menuBuilder = menuBuilder;
        this.windowSettings = owner;
        // The output handler is stored in the registry built from this panel and the model, under
        // OutputHandler.KEY.
        registry.put(OutputHandler.KEY, new OutputHandler(accelerator, this.menuBuilder.getActionMap(), parent));
        this.showAllMenus = showAllMenus;
        addHandler(LogMenus.EXPORT_TO_FILE, ExportLogTask.create(model, contentPanel, handler, parent));
        if(showAllMenus)
        {
            // Property loading exists only in full-menu mode and works on the content panel's
            // split state.
            addAction(LogMenus.LOAD_PROPERTIES, PropertyLoadAction.create(model, contentPanel.getSplitState(), controller, handler, parent));
        }
        addHandler(LogActionSet.LOG, ShowLogAction.create(model, handler, parent));
        addAction(LogActionSet.REVISION_GRAPH, RevisionGraphMenuAction.create(true, model, handler, parent));
        registerAction(LogMenus.SHOW_MORE, new ShowMoreRevisionsAction(logTarget, model, controller, session.getOptions(), loader, contentPanel, contentPanel.getParentWindow()));
        addAction(LogMenus.SHOW_ONLY_ACTUALLY_CHANGED, StatusAwareAction.create(model, controller, session.getContext().getOptions()));
        // Both calls use the controller's updater, which is created in the controller's
        // createTable, so that table must be built before this panel is constructed.
        controller.refresh();
        controller.addSelectionListener(new LogRefreshListener(this, model));
    }

    /**
     * Gives the registered actions their key strokes.
     */
    public void init()
    {
        activate();
    }

    public void dispose()
    {
        deactivate();
    }

    /**
     * True while the changed paths are restricted to those below the logged location.
     */
    public boolean isFiltered()
    {
        return hasCommitSelection();
    }

    public boolean getShowAllMenus()
    {
        return showAllMenus;
    }

    public JMenuBar createMenuBar(TaskSource owner)
    {
        return menuBuilder.createMenuBar(owner, windowSettings);
    }

    /**
     * Full mode adds compare, open, save-as and annotate to the items both modes share. The shared
     * items are show changes, revision graph, merge, rollback and the two message actions, split
     * into three groups by separators.
     */
    public JPopupMenu createPopupMenu()
    {
        MenuStructure2 menu = new MenuStructure2("Log");
        if(showAllMenus)
        {
            menu.addAction(LogActionSet.SHOW_CHANGES);
            menu.addAction(LogActionSet.COMPARE_WORKSPACE);
            menu.addAction(LogActionSet.OPEN);
            menu.addAction(LogActionSet.SAVE_FILE_AS);
            menu.addAction(LogActionSet.REVISION_GRAPH);
            menu.addAction(LogActionSet.ANNOTATE);
            menu.addSeparator();
            menu.addAction(LogActionSet.MERGE);
            menu.addAction(LogActionSet.ROLLBACK);
            menu.addSeparator();
            menu.addAction(LogActionSet.COPY_REVISION_MESSAGE);
            menu.addAction(LogActionSet.SET_COMMIT_MESSAGE);
        } else
        {
            menu.addAction(LogActionSet.SHOW_CHANGES);
            menu.addAction(LogActionSet.REVISION_GRAPH);
            menu.addSeparator();
            menu.addAction(LogActionSet.MERGE);
            menu.addAction(LogActionSet.ROLLBACK);
            menu.addSeparator();
            menu.addAction(LogActionSet.COPY_REVISION_MESSAGE);
            menu.addAction(LogActionSet.SET_COMMIT_MESSAGE);
        }
        return menu.buildPopupMenu(getActionMap(), null);
    }
}
