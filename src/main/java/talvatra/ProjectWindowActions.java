/*
 * Builds the command catalog of the project window. The constructor records, in one
 * AcceleratorKey, the title and description of each command it registers, plus an accelerator or
 * icon for some. It also fixes the ordered set of commands offered on selected items. From these
 * the class hands out four things: the menu bar, built once on first request; three popup menus
 * and their option sets, which all share that one set; a default tool bar holding only Refresh;
 * and a LabelProvider that names actions by the recorded titles, or by their ids where keys has no
 * title.
 */
package talvatra;

import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The actions of the project window: their titles and default keys for the key editor, the
 * actions its context menus and tool bar may hold, and the default menus and tool bar. The ids
 * are those the project window's commands are registered under.
 */
final class ProjectWindowActions implements ContextSource {
    /**
     * Ids of the window-only commands; the rest come from CommandMenu. An id is also the name
     * TitleProvider shows when keys returns no title for the command.
     */
    static final ActionModel REFRESH = ActionModel.create("refresh");
    static final ActionModel CLOSE_PROJECT = ActionModel.create("close-project");
    static final ActionModel OUTPUT = ActionModel.create("output");
    static final ActionModel TRANSACTIONS = ActionModel.create("transactions");
    static final ActionModel CHANGES = ActionModel.create("changes");
    /**
     * The custom items of the Window and Help menus: the window's panels and the purchase command.
     */
    static final String PANELS = "panels";
    /**
     * Added to the Help menu as a custom item, so TitleProvider names it by this id, "purchase",
     * unchanged.
     */
    static final String PURCHASE = "purchase";

    /**
     * The one registry filled by the constructor; key() returns this same instance and
     * TitleProvider reads its titles, so both see the same entries.
     */
    private final AcceleratorKey keys = new AcceleratorKey();
    /**
     * Fixed at construction and shared by all three popup menus and all three get*MenuOptions
     * methods.
     */
    private final Set<ActionModel> selectionActions;
    /**
     * Null until the first getMenuStructure call builds it; read and written only under this
     * object's lock.
     */
    private MenuModel menus;

    ProjectWindowActions() {
        // Refresh is the only command given an accelerator in this constructor: R with the
        // KeyModifiers.MENU_SHORTCUT modifier. Its icon, like the others below, is chained onto
        // the object that register returns.
        keys.register(REFRESH, "Refresh", "Refresh the project's files.").setAccelerator(KeyEvent.VK_R, KeyModifiers.MENU_SHORTCUT)
                .withIcon(Icons.getRefresh(), "Refresh");
        keys.register(CLOSE_PROJECT, "Close Project", "Close the project shown in this window.");
        keys.register(OUTPUT, "Output", "Show the output panel.");
        keys.register(TRANSACTIONS, "Transactions", "Show the transactions panel.");
        keys.register(CHANGES, "Changes", "Show the changes panel.");
        keys.register(CommandMenu.SET_PROPERTIES, "Set Property...", "Set or delete a property of the selected items.");
        // The title is built once, when this object is constructed; BugtraqTexts.subtitle() is not
        // asked again later.
        keys.register(CommandMenu.BUGTRAQ_PROPERTIES, BugtraqTexts.subtitle() + "...", "Edit the issue tracker properties (bugtraq:*) of the selected directory.");
        keys.register(CommandMenu.EXECUTABLE, "Executable Property...", "Set or clear svn:executable of the selected files.");
        keys.register(CommandMenu.EDIT_IGNORES, "Edit Ignore Patterns...", "Edit svn:ignore of the selected directory.");
        keys.register(CommandMenu.EDIT_MERGE_INFO, "Edit Merge Info...", "Edit svn:mergeinfo of the selected directory.");
        keys.register(CommandMenu.MERGE, "Merge...", "Merge the changes between two repository locations into the selected working copy.")
                .withIcon(Icons.getMerge(), MergeTexts.mergeLabel());
        keys.register(CommandMenu.IGNORE, IgnoreMessages.getIgnoreName() + "...", IgnoreMessages.getIgnoreDescription());
        keys.register(CommandMenu.MARK_RESOLVED, ResolveTexts.getMarkResolvedLabel() + "...", ResolveTexts.getDescription());
        keys.register(CommandMenu.PROJECT_SETTINGS, ProjectSettingsStrings.projectSettingsTitle() + "...", "Edit the project's roots and settings.");
        keys.register(CommandMenu.REMOVE_WORKING_COPY, OpenProjectStrings.getRemoveWorkingCopyName() + "...", "Remove the selected working copies from the project.");
        keys.register(CommandMenu.REVISION_GRAPH, RevisionGraphStrings.getGraphLabel() + "...", RevisionGraphStrings.getGraphDescription());
        keys.register(CommandMenu.CONFIGURE, "Configure...", "Configure the key strokes, context menus and tool bar.");
        keys.register(CommandMenu.OPEN, "Open", "Open the selected files for editing (locking those that need a lock), or the selected directory.");
        // Unlike most commands whose titles get "..." appended here, Delete uses DeleteStrings'
        // title as given.
        keys.register(CommandMenu.DELETE, DeleteStrings.getPhysicalDeleteTitle(), DeleteStrings.getDeleteDescription());
        keys.register(CommandMenu.COPY_NAME, ClipboardCopyStrings.copyNameTitle(), ClipboardCopyStrings.copyNameDescription());
        keys.register(CommandMenu.COPY_PATH, ClipboardCopyStrings.copyPathTitle(), ClipboardCopyStrings.copyPathDescription());
        keys.register(CommandMenu.COPY_RELATIVE_PATH, ClipboardCopyStrings.copyRelativePathTitle(), ClipboardCopyStrings.copyRelativePathDescription());
        keys.register(CommandMenu.COPY_URL, ClipboardCopyStrings.copyUrlTitle(), ClipboardCopyStrings.copyUrlDescription());
        keys.register(CommandMenu.REVEAL, OpenActionTexts.revealActionName(), OpenActionTexts.revealDescription());
        keys.register(CommandMenu.REFRESH_REMOTE_STATE, "Refresh Remote State", "Read what changed in the repository for the selected directory.");
        keys.register(CommandMenu.ANNOTATE, AnnotateResources.getTitle() + "...", AnnotateResources.getDescription())
                .withIcon(Icons.getAnnotate(), AnnotateResources.getLabel());
        keys.register(CommandMenu.CHECKOUT, CheckoutStrings.checkOutName() + "...", CheckoutStrings.checkOutDescription());
        keys.register(CommandMenu.IMPORT, ImportStrings.getTitle(), ImportStrings.getDescription());
        keys.register(CommandMenu.SETUP_REPOSITORY, SetupTexts.getSetUpTitle() + "...", SetupTexts.getSetUpDescription());
        keys.register(CommandMenu.REFRESH_LOCKS, "Refresh Locks", LockTexts.refreshDescription());
        keys.register(CommandMenu.CLEAR_REMOTE_STATE, "Clear Remote State", "Forget the remote state read for the selected directory.");
        keys.register(CommandMenu.LOCK_INFO, LockTexts.showInfoLabel(), LockTexts.showInfoDescription());
        keys.register(CommandMenu.VIEW_UNVERSIONED, "Show Unversioned Files", "Show or hide the unversioned files in the file table.");
        keys.register(CommandMenu.VIEW_UNCHANGED, "Show Unchanged Files", "Show or hide the unchanged files in the file table.");
        keys.register(CommandMenu.VIEW_IGNORED, "Show Ignored Files", "Show or hide the ignored files in the file table.");
        // The only withIcon call in the constructor that passes an icon without a second argument.
        keys.register(CommandMenu.VIEW_RECURSIVE, "Show Files of Subdirectories", "Show the files of the subdirectories in the file table too.")
                .withIcon(Icons.getSmallViewRecursive());
        keys.register(CommandMenu.VIEW_ASSIGNED, "Show Files Assigned to Change Sets", "Show or hide the files that belong to a change set.");
        keys.register(CommandMenu.VIEW_REMOTE_CHANGED, "Show Files Changed in the Repository", "Show the files changed in the repository even when unchanged here.");
        keys.register(CommandMenu.REPOSITORY_BROWSER, BrowserStrings.getNewBrowserLabel(), BrowserStrings.getBrowseDescription());
        keys.register(CommandMenu.SHOW_IN_BROWSER, "Show in Repository Browser", "Open the repository browser at the selected item.");
        keys.register(CommandMenu.ADD_TAG, TagStrings.addTagMenuLabel(), TagStrings.addTagDescription());
        keys.register(CommandMenu.ADD_BRANCH, TagStrings.addBranchMenuLabel(), TagStrings.addBranchDescription());
        keys.register(CommandMenu.TAG_BROWSER, BranchTagStrings.getLocalizedTagBrowserTitle() + "...", "Show the branches and tags of the project's repository.");
        keys.register(CommandMenu.CREATE_PATCH, PatchLabels.getCreatePatchLabel() + "...", PatchLabels.getCreatePatchDescription());
        keys.register(CommandMenu.APPLY_PATCH, PatchStrings.getApplyPatchLabel() + "...", PatchStrings.getApplyPatchDescription());
        keys.register(CommandMenu.SWITCH, SwitchStrings.getTitle() + "...", SwitchStrings.getDescription())
                .withIcon(Icons.getSwitch(), SwitchStrings.getActionName());
        keys.register(CommandMenu.RELOCATE, RelocateStrings.getTitle() + "...", RelocateStrings.getDescription());
        keys.register(CommandMenu.CREATE_PATCH_URLS, PatchLabels.getCreatePatchUrlText() + "...", PatchLabels.getCreatePatchUrlDescription());
        keys.register(CommandMenu.UPDATE_MORE, UpdateTexts.getUpdateMoreText() + "...", "Check out items of the repository that the selected directory does not hold yet.");
        // The commands that show their icons elsewhere too (the repository browser, the log and
        // merge windows, their dialogs), so the tool bar can offer them.
        keys.register(CommandMenu.REVERT, RevertTexts.getRevertLabel() + "...", RevertTexts.getDescription())
                .withIcon(Icons.getRevert(), RevertTexts.getShortTitle());
        keys.register(CommandMenu.CONFLICT_SOLVER, ConflictSolverInfo.getTitle() + "...", ConflictSolverInfo.getDescription())
                .withIcon(Icons.getThreeWayMerge(), ConflictSolverInfo.getTitle());
        keys.register(CommandMenu.COPY, CopyMoveLabels.getCopyLabel() + "...", CopyMoveLabels.copyDescription())
                .withIcon(Icons.getCopy(), CopyMoveLabels.getCopy());
        keys.register(CommandMenu.MOVE, CopyMoveLabels.getMoveLabel() + "...", CopyMoveLabels.moveDescription())
                .withIcon(Icons.getMove(), CopyMoveLabels.getMove());
        keys.register(CommandMenu.RENAME, CopyMoveLabels.rename() + "...", CopyMoveLabels.renameDescription());
        keys.register(CommandMenu.CREATE_DIRECTORY, CreateDirectoryMessages.getCreateLabel() + "...",
                CreateDirectoryMessages.getCreateDirectoryDescription());
        // Lock is registered with a title and icon but is left out of the selection set below, so
        // users reach it through the Locks menu rather than the popup menus.
        keys.register(CommandMenu.LOCK, "Lock...", LockTexts.lockDescription()).withIcon(Icons.getLock(), LockTexts.lockName());

        // The context menus work on the selected files and directories; the panel and window
        // commands live in the menu bar only.
        Set<ActionModel> actions = new LinkedHashSet<ActionModel>();
        actions.add(REFRESH);
        actions.add(CommandMenu.OPEN);
        actions.add(CommandMenu.SET_PROPERTIES);
        actions.add(CommandMenu.BUGTRAQ_PROPERTIES);
        actions.add(CommandMenu.EXECUTABLE);
        actions.add(CommandMenu.EDIT_IGNORES);
        actions.add(CommandMenu.EDIT_MERGE_INFO);
        actions.add(CommandMenu.MERGE);
        actions.add(CommandMenu.IGNORE);
        actions.add(CommandMenu.MARK_RESOLVED);
        actions.add(CommandMenu.REVISION_GRAPH);
        actions.add(CommandMenu.ANNOTATE);
        actions.add(CommandMenu.REFRESH_REMOTE_STATE);
        actions.add(CommandMenu.REFRESH_LOCKS);
        actions.add(CommandMenu.LOCK_INFO);
        actions.add(CommandMenu.REVEAL);
        actions.add(CommandMenu.COPY_NAME);
        actions.add(CommandMenu.COPY_PATH);
        actions.add(CommandMenu.COPY_RELATIVE_PATH);
        actions.add(CommandMenu.COPY_URL);
        actions.add(CommandMenu.DELETE);
        actions.add(CommandMenu.SHOW_IN_BROWSER);
        actions.add(CommandMenu.ADD_TAG);
        actions.add(CommandMenu.ADD_BRANCH);
        actions.add(CommandMenu.CREATE_PATCH);
        actions.add(CommandMenu.APPLY_PATCH);
        actions.add(CommandMenu.SWITCH);
        actions.add(CommandMenu.RELOCATE);
        actions.add(CommandMenu.UPDATE_MORE);
        // Wrapped read-only because the same set object goes to every caller of the
        // get*MenuOptions methods; an attempt to change it throws UnsupportedOperationException
        // instead of altering the menus of all callers.
        selectionActions = Collections.unmodifiableSet(actions);
    }

    /**
     * Returns the shared registry itself, so anything a caller registers in it is also seen by
     * TitleProvider.
     */
    public AcceleratorKey key() {
        return keys;
    }

    /**
     * Delegates to getMenuStructure, so both methods return the same MenuModel instance.
     */
    public MenuModel scope() {
        return getMenuStructure();
    }

    /**
     * The window's menus, arranged as the repository browser arranges its own: each command under
     * the menu its caption names (a null stands for a separator). The Window menu lists the
     * window's panels and the Help menu the purchase command where there is one (a custom item).
     */
    public synchronized MenuModel getMenuStructure() {
        // Built lazily under the method's lock, so concurrent first calls build the model only
        // once, and every later call returns that instance without rebuilding.
        if (menus == null) {
            menus = new MenuModel();
            // The menus appear in the order of these addMenu calls, from the Project menu to the
            // Help menu. Within a menu each null becomes a separator: Project reads Close Project,
            // separator, three project commands, separator, Export Backup.
            menus.addMenu(menu(MenuLabels.getProject(), CLOSE_PROJECT, null, CommandMenu.PROJECT_SETTINGS, CommandMenu.PROJECT_DEFAULTS,
                    CommandMenu.REMOVE_WORKING_COPY, null, CommandMenu.EXPORT_BACKUP));
            menus.addMenu(menu(MenuLabels.getEdit(), CommandMenu.COPY_NAME, CommandMenu.COPY_PATH, CommandMenu.COPY_RELATIVE_PATH,
                    CommandMenu.COPY_URL, null, CommandMenu.CONFIGURE, CommandMenu.PREFERENCES));
            menus.addMenu(menu(MenuLabels.getView(), REFRESH, CommandMenu.REFRESH_REMOTE_STATE, CommandMenu.CLEAR_REMOTE_STATE, null,
                    CommandMenu.VIEW_UNVERSIONED, CommandMenu.VIEW_UNCHANGED, CommandMenu.VIEW_IGNORED, CommandMenu.VIEW_RECURSIVE,
                    CommandMenu.VIEW_ASSIGNED, CommandMenu.VIEW_REMOTE_CHANGED));
            menus.addMenu(menu(MenuLabels.getModify(), CommandMenu.REVERT, CommandMenu.REMOVE, CommandMenu.DELETE, null,
                    CommandMenu.CREATE_DIRECTORY, CommandMenu.COPY, CommandMenu.MOVE, CommandMenu.RENAME, null, CommandMenu.IGNORE, CommandMenu.MARK_RESOLVED, CommandMenu.CONFLICT_SOLVER,
                    null, CommandMenu.MERGE, CommandMenu.SWITCH, CommandMenu.RELOCATE, CommandMenu.UPDATE_MORE, CommandMenu.EXCLUDE, null,
                    CommandMenu.APPLY_PATCH));
            menus.addMenu(menu(MenuLabels.getQuery(), CommandMenu.OPEN, CommandMenu.REVEAL, null, CommandMenu.ANNOTATE,
                    CommandMenu.REVISION_GRAPH, CommandMenu.CREATE_PATCH));
            menus.addMenu(menu(MenuLabels.getLocks(), CommandMenu.LOCK, CommandMenu.LOCK_INFO, CommandMenu.REFRESH_LOCKS, null,
                    CommandMenu.NEEDS_LOCK));
            menus.addMenu(menu(MenuLabels.getProperties(), CommandMenu.SET_PROPERTIES, CommandMenu.BUGTRAQ_PROPERTIES, null, CommandMenu.EXECUTABLE,
                    CommandMenu.GET_MIME_TYPE, CommandMenu.EOL_STYLE, CommandMenu.KEYWORDS, null, CommandMenu.EDIT_IGNORES,
                    CommandMenu.EDIT_MERGE_INFO));
            menus.addMenu(menu(MenuLabels.getChangeSet(), CommandMenu.ASSIGN_CHANGE_SET, CommandMenu.EDIT_CHANGE_SET,
                    CommandMenu.DELETE_CHANGE_SET, null, CommandMenu.MOVE_CHANGE_SET_UP, CommandMenu.MOVE_CHANGE_SET_DOWN));
            menus.addMenu(menu(MenuLabels.getRepository(), CommandMenu.SHOW_IN_BROWSER, null, CommandMenu.CHECKOUT,
                    CommandMenu.IMPORT, CommandMenu.SETUP_REPOSITORY, null, CommandMenu.COPY_URL_TO_URL, CommandMenu.CREATE_PATCH_URLS));
            menus.addMenu(menu(MenuLabels.getTagBranch(), CommandMenu.ADD_TAG, CommandMenu.ADD_BRANCH, null, CommandMenu.TAG_BROWSER,
                    null, CommandMenu.CONFIGURE_LAYOUT));
            menus.addMenu(menu(MenuLabels.getTools(), CommandMenu.FIX, CommandMenu.VALIDATE_ADMIN_AREA, null,
                    CommandMenu.CONNECTION_LOG));
            // The panels are commands of the menu, so the key editor lists them.
            menus.addMenu(menu(MenuLabels.getWindow(), CommandMenu.REPOSITORY_BROWSER, null, OUTPUT, CHANGES, TRANSACTIONS));
            // Help is assembled step by step because its purchase entry is a custom item id, not
            // an ActionModel, and cannot pass through menu(). The result reads Help Topics,
            // separator, Register, Abort Evaluation, purchase, separator, About.
            MenuStructure2 help = menu(MenuLabels.getHelp(), CommandMenu.HELP_TOPICS, null, CommandMenu.REGISTER,
                    CommandMenu.ABORT_EVALUATION);
            help.addCustomItem(PURCHASE);
            help.addSeparator();
            help.addAction(CommandMenu.ABOUT);
            menus.addMenu(help);
            // Runs once, after the last menu is added, so the model is complete before it is first
            // returned.
            menus.finish();
        }
        return menus;
    }

    /**
     * Adds the actions in argument order and turns each null into a separator; menu(name, A, null,
     * B) yields A, separator, B. Each call returns a new menu.
     */
    private static MenuStructure2 menu(String name, ActionModel... actions) {
        MenuStructure2 menu = new MenuStructure2(name);
        for (ActionModel action : actions) {
            if (action != null) {
                menu.addAction(action);
            } else {
                menu.addSeparator();
            }
        }
        return menu;
    }

    /**
     * Names each action by its title; a custom item by its id.
     */
    public LabelProvider getAvailableActions() {
        // Makes a new provider on each call, but every one reads the same registry, so they name
        // actions identically.
        return new TitleProvider(keys);
    }

    /**
     * All three option sets are the same read-only object, so directories, change sets and files
     * are offered the same commands.
     */
    public Set getDirectoryMenuOptions() {
        return selectionActions;
    }

    public Set getChangeSetMenuOptions() {
        return selectionActions;
    }

    public Set getFileMenuOptions() {
        return selectionActions;
    }

    /**
     * Returns a new DefaultToolBar on each call; that class holds no state.
     */
    public ToolBarDefaults getToolBarOptions() {
        return new DefaultToolBar();
    }

    /**
     * The three popup menus differ only in name ("Directory", "Change Set", "File"); each call
     * builds a new one from selectionActions.
     */
    public MenuStructure2 createDirectoryPopupMenu() {
        return createPopupMenu("Directory");
    }

    public MenuStructure2 createChangeSetPopupMenu() {
        return createPopupMenu("Change Set");
    }

    public MenuStructure2 createFilePopupMenu() {
        return createPopupMenu("File");
    }

    /**
     * Lists the selection commands in the set's insertion order, with no separators. The menu is
     * new on each call, so a caller may change it without touching other menus or the shared set.
     */
    private MenuStructure2 createPopupMenu(String name) {
        MenuStructure2 menu = new MenuStructure2(name);
        for (ActionModel action : selectionActions) {
            menu.addAction(action);
        }
        return menu;
    }

    /**
     * Reads titles from the registry at format time, not when the provider is made, so a title
     * registered later still shows.
     */
    private static final class TitleProvider implements LabelProvider {
        private final AcceleratorKey keys;

        TitleProvider(AcceleratorKey keys) {
            this.keys = keys;
        }

        public String format(ActionModel action) {
            // When keys returns no title, the id is used instead; an action with id "x" and no
            // title would read "x".
            String title = keys.getTitle(action);
            return title != null ? title : action.getId();
        }

        /**
         * Custom items have no registered title, so the id is returned as it is.
         */
        public String format(String customItemId) {
            return customItemId;
        }
    }

    /**
     * The tool bar a new user starts with: Refresh.
     */
    private static final class DefaultToolBar implements ToolBarDefaults {
        /**
         * Builds a new structure on each call, so a caller can edit its tool bar without affecting
         * others; showText is passed straight through, and Refresh is the only item.
         */
        public ToolBarStructure getDefault(boolean showText) {
            ToolBarStructure toolBar = new ToolBarStructure();
            toolBar.addAction(REFRESH);
            toolBar.setShowText(showText);
            return toolBar;
        }
    }
}
