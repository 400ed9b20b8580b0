/*
 * Creates each command of the repository browser, binds it to an action ID in one action map, and
 * lays those IDs out as the menu bar, the toolbar and the tree's directory and file popup menus.
 * Most commands are built over the tree's shared BrowserSelection and the browser's session.
 * Commands enter the map through actionRegistry.register, addAction or executeWithDefaults; a few
 * are bound only on some platforms or licenses, so their IDs may have no command.
 * RepositoryBrowser builds this in initMenus and later takes the openFile task as the tree's
 * default action.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

import org.jetbrains.annotations.NotNull;

final class RepositoryBrowserMenus extends BaseCommandAction {

    /**
     * Static, so one key is shared by every browser window; only the keymap action uses it.
     */
    private static final ActionGroupKey groupKey = new ActionGroupKey();

    /**
     * Its action manager backs both the base class and the keymap action, and it builds the menu
     * bar.
     */
    private final ActionMenuBuilder actionIds;
    /**
     * Selection of the browser tree, shared by the selection-based commands and returned by
     * getBrowserSelection.
     */
    private final BrowserSelection actionContext;

    public RepositoryBrowserMenus(RepositoryBrowser view, AppWindow window, BrowserSession session, MenuItemSource cache, Credentials callback, BrowserContext context, AppContext appContext) {
        // Delegates so that one new ActionMenuBuilder can be both passed to the super call and
        // kept in a field, which a local variable could not do before super; it also supplies the
        // browser's key map and the tree's selection.
        this(view, window, session, cache, callback, new ActionMenuBuilder(), context.getKeymapSettings().repositoryBrowser(), context, session.getBrowserTree().getSelection(), appContext);
    }

    private RepositoryBrowserMenus(RepositoryBrowser view, AppWindow window, BrowserSession session, MenuItemSource cache, Credentials callback, ActionMenuBuilder actionIds, Accelerator shortcutVault, BrowserContext context, BrowserSelection actionContext, AppContext appContext) {
        super(window, actionIds.getActionManager(), shortcutVault);
        this.actionContext = actionContext;
        this.actionIds = actionIds;
        // The register calls below go through this registry.
        ActionRegistries actionRegistry = ActionRegistries.create(this, actionContext);

        ParentWindow parentWindow = session.getParentWindow();
        actionRegistry.register(KeymapAction.ID, new KeymapAction(this.actionIds.getActionManager(), groupKey, parentWindow));
        Logger2 configuration = context.getRepositoryConfig();
        // Connection Log, Preferences and About are not registered on macOS, so nothing is bound
        // to those IDs there.
        if (!Platform.isMacOs()) {
            // The connection log action is given the current license.
            actionRegistry.register(CommonActionIds.SHOW_LOG, new EnableConnectionLogAction(parentWindow, context.getClientFactory().getLicense()));
        }

        // One adapter serves as the workspace context of export, annotate, compare, log, open file
        // and revision graph.
        ProfileContextAdapter adapter = new ProfileContextAdapter(session, context, context.getLogService().getFileFilters(), context.getSelectionService().getProjectDefaults(), window);
        // The compare window runs on the browser's context (also its connection), with the
        // program's client configuration and settings, and the browser's executor.
        CompareContext compareContext = new CompareContext(context, context, context.getApplicationSettings().getUiSettings(), context.getApplicationSettings(), context, appContext, configuration, callback);

        actionRegistry.register(ActionMenuBuilder.changeMasterPassword, context.getRepositoryFactory().createAction(parentWindow));
        executeWithDefaults(ActionMenuBuilder.checkout, ExportRevisionAction.create(actionContext, session, adapter, context.getSelectionService()));
        actionRegistry.register(ActionMenuBuilder.manageLogCaches, new LogCacheAction(context.getOperationFactory(), session, appContext, parentWindow, null));
        actionRegistry.register(ActionMenuBuilder.openProfile, new PromptAndOpenCallback(view));
        actionRegistry.register(ActionMenuBuilder.profileManager, new ClearSelectionAction(session));
        addAction(ActionMenuBuilder.setRevision, new SetRevisionAction(actionContext, session));
        actionRegistry.register(WindowActionIds.CLOSE, window.getCloseAction());
        actionRegistry.register(WindowActionIds.EXIT, window.getExitAction());
        executeWithDefaults(ActionMenuBuilder.copyName, PathTextAction.createIfAvailable(actionContext));
        executeWithDefaults(ActionMenuBuilder.copyUrl, RepositoryNameAction.createIfAvailable(actionContext));
        // filterFiles runs the tree's default action, and only for a single selected file (see
        // ActionEnabler).
        addAction(ActionMenuBuilder.filterFiles, new ActionEnabler(actionContext, session));
        if (!Platform.isMacOs()) {
            addAction(ActionMenuBuilder.preferences, new PreferencesAction(context, parentWindow));
        }
        addAction(ActionMenuBuilder.setEncoding, new SetEncodingAction(actionContext, session));
        // stop is bound to whatever the progress view's getResult returns.
        addAction(ActionMenuBuilder.stop, view.getTree().getResult());
        executeWithDefaults(ActionMenuBuilder.tagLayoutConfigure, RestoreFileAction.create(actionContext, session, context.getPreferencesStore()));
        executeWithDefaults(ActionMenuBuilder.tagLayoutDismiss, RemoveLocalFileAction.create(actionContext, session, context.getPreferencesStore()));
        // Kept in a local because the same handler is also bound to the tree component at the end.
        TreeNodeRefreshHandler recursiveDisabler = new TreeNodeRefreshHandler(actionContext);
        addAction(ActionMenuBuilder.viewRecursive, recursiveDisabler);
        addAction(ActionMenuBuilder.refresh, new RefreshAction(actionContext, session));
        // Copy and move run on the executor of the session's operation context.
        executeWithDefaults(ActionMenuBuilder.copy, CopyMoveActions.createCopy(actionContext, session, session.getOperationContext().getExecutor()));
        addAction(ActionMenuBuilder.createDirectory, new CreateDirectoryAction2(actionContext, session));
        executeWithDefaults(ActionMenuBuilder.move, CopyMoveActions.createMove(actionContext, session, session.getOperationContext().getExecutor()));
        addAction(ActionMenuBuilder.remove, new RemoveDirectoryAction(actionContext, session));
        executeWithDefaults(ActionMenuBuilder.annotate, SingleNodeOperation.create(actionContext, session, configuration, adapter, callback));
        executeWithDefaults(ActionMenuBuilder.checkoutFile, ExportFileAction.create(actionContext, session));
        executeWithDefaults(ActionMenuBuilder.compare, TwoNodeOperation.create(actionContext, session, adapter, adapter, compareContext));
        executeWithDefaults(ActionMenuBuilder.log, CopyOperationAction.create(actionContext, session, configuration, adapter, callback));
        // The task bound here is the one getRevisionAction looks up for the tree's default action.
        addAction(ActionMenuBuilder.openFile, new RevisionTask(actionContext, session, adapter, callback));
        executeWithDefaults(ActionMenuBuilder.revisionGraph, CompareWithRevisionAction.create(actionContext, session, adapter, configuration, callback));
        executeWithDefaults(ActionMenuBuilder.showProperties, PropertiesAction.create(actionContext, session));

        // The primary, secondary and optional items come from the menu item source passed in.
        addAction(CommonActionIds.PRIMARY_ITEM, cache.getPrimaryItem());
        addAction(CommonActionIds.SECONDARY_ITEM, cache.getSecondaryItem());
        executeWithDefaults(CommonActionIds.OPTIONAL_ITEM, cache.getOptionalItem());

        LicenseChecker clientProvider = context.getClientFactory();
        License license = clientProvider.getLicense();
        ApplicationSettings2 appSettings = context.getApplicationSettings();

        if (!Platform.isMacOs()) {
            actionRegistry.register(ActionMenuBuilder.helpAbout, new AboutAction(context.getDialogFactory(), parentWindow));
        }
        // Check for Update uses the context's cache service, which BrowserContext names as that
        // work, and the session's task queue.
        actionRegistry.register(ActionMenuBuilder.helpCheckForUpdate, new SelectionFilter(new PanelBase(), context.getCacheService(), session.getTaskQueue(), parentWindow));
        addAction(ActionMenuBuilder.helpContent, new HelpAction(parentWindow, appSettings.getHelpConfiguration()));
        actionRegistry.register(ActionMenuBuilder.helpRegister, new RegisterAction(clientProvider, parentWindow, context.getAuthService()));
        // Unregister is bound only for an evaluation license; otherwise helpUnregister has no
        // command.
        if (license.isEvaluation()) {
            actionRegistry.register(ActionMenuBuilder.helpUnregister, new AbortEvaluationAction(clientProvider, parentWindow, context.getAuthService()));
        }

        // The same handler instance is bound both here, in the tree's focus scope, and under
        // viewRecursive.
        ActionBindings.forComponent(session.getBrowserTree().getComponent(), FocusScope.TREE).register(recursiveDisabler);
    }

    @NotNull
    public Task getRevisionAction() {
        // Returns the task bound to openFile at construction; RepositoryBrowser makes it the
        // tree's default action.
        return getActionMap().taskFor(ActionMenuBuilder.openFile);
    }

    public BrowserSelection getBrowserSelection() {
        return actionContext;
    }

    public JMenuBar createMenuBar(AppWindow window) {
        // The menu bar's layout comes from ActionMenuBuilder and is filled from this action map.
        return actionIds.buildMenuBar(getActionMap(), window);
    }

    public JComponent createToolBar(Container mainWindow) {
        // Toolbar groups: stop and refresh; create, remove, copy and move; then compare, log,
        // revision graph, annotate and checkoutFile.
        ToolBarStructure toolbarBuilder = new ToolBarStructure();
        toolbarBuilder.addAction(ActionMenuBuilder.stop);
        toolbarBuilder.addAction(ActionMenuBuilder.refresh);
        toolbarBuilder.addSeparator();
        toolbarBuilder.addAction(ActionMenuBuilder.createDirectory);
        toolbarBuilder.addAction(ActionMenuBuilder.remove);
        toolbarBuilder.addAction(ActionMenuBuilder.copy);
        toolbarBuilder.addAction(ActionMenuBuilder.move);
        toolbarBuilder.addSeparator();
        toolbarBuilder.addAction(ActionMenuBuilder.compare);
        toolbarBuilder.addAction(ActionMenuBuilder.log);
        toolbarBuilder.addAction(ActionMenuBuilder.revisionGraph);
        toolbarBuilder.addAction(ActionMenuBuilder.annotate);
        toolbarBuilder.addAction(ActionMenuBuilder.checkoutFile);

        JToolBar toolBar = ComponentFactory.createToolBar("repository", mainWindow);
        // The IDs are resolved against this action map when the bar is filled.
        toolbarBuilder.fill(toolBar, getActionMap());
        return toolBar;
    }

    @NotNull
    public JPopupMenu createDirectoryMenu() {
        // Directory menu: structure edits, checkout, history commands, properties and name or URL
        // copy; it has no openFile, annotate or checkoutFile.
        MenuStructure2 structure = new MenuStructure2("Directory");
        structure.addAction(ActionMenuBuilder.createDirectory);
        structure.addAction(ActionMenuBuilder.remove);
        structure.addAction(ActionMenuBuilder.move);
        structure.addAction(ActionMenuBuilder.copy);
        structure.addSeparator();
        structure.addAction(ActionMenuBuilder.checkout);
        structure.addSeparator();
        structure.addAction(ActionMenuBuilder.compare);
        structure.addAction(ActionMenuBuilder.log);
        structure.addAction(ActionMenuBuilder.revisionGraph);
        structure.addAction(ActionMenuBuilder.showProperties);
        structure.addSeparator();
        structure.addAction(ActionMenuBuilder.copyName);
        structure.addAction(ActionMenuBuilder.copyUrl);
        // The built menu is asserted non-null to meet the @NotNull return.
        return Assert.notNull(structure.buildPopupMenu(getActionMap(), null));
    }

    public JPopupMenu createFileMenu() {
        MenuStructure2 structure = new MenuStructure2("File");
        // The file menu starts with openFile and adds annotate and checkoutFile, but has no
        // create-directory or checkout entries.
        structure.addAction(ActionMenuBuilder.openFile);
        structure.addSeparator();
        structure.addAction(ActionMenuBuilder.remove);
        structure.addAction(ActionMenuBuilder.move);
        structure.addAction(ActionMenuBuilder.copy);
        structure.addSeparator();
        structure.addAction(ActionMenuBuilder.compare);
        structure.addAction(ActionMenuBuilder.log);
        structure.addAction(ActionMenuBuilder.revisionGraph);
        structure.addAction(ActionMenuBuilder.annotate);
        structure.addAction(ActionMenuBuilder.checkoutFile);
        structure.addAction(ActionMenuBuilder.showProperties);
        structure.addSeparator();
        structure.addAction(ActionMenuBuilder.copyName);
        structure.addAction(ActionMenuBuilder.copyUrl);
        return structure.buildPopupMenu(getActionMap(), null);
    }
}
