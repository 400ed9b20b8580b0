/*
 * Defines the application's menus and their actions. The static ActionModel constants name the
 * actions. The constructor builds seven menus into one MenuModel and calls finish once, after the
 * last menu. Each entry goes through addAction, which puts the model into a menu and also
 * registers its label and description with the shared AcceleratorKey. Callers chain accelerators
 * and icons onto the builder it returns. Swing menu bars and menu contexts are built later from
 * the finished model and registry. On Mac, the Exit, Preferences and About entries are left out.
 */
package talvatra;

import com.miratra.openapi.talvatra.gui.menu.ProjectActionIds;

import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

public final class ActionMenuBuilder {
    /**
     * Action identities shared across the program. Some come from ProjectActionIds; the rest are
     * created from literal id strings. Because they are static, every builder instance adds and
     * registers the same model objects.
     */
    public static final ActionModel changeMasterPassword = ActionModel.create(ProjectActionIds.REPOSITORY_CHANGE_MASTER_PASSWORD);
    public static final ActionModel checkout = ActionModel.create("checkout");
    public static final ActionModel manageLogCaches = ActionModel.create(ProjectActionIds.REPOSITORY_MANAGE_LOG_CACHES);
    public static final ActionModel openProfile = ActionModel.create("open-profile");
    public static final ActionModel profileManager = ActionModel.create("profile-manager");
    public static final ActionModel setRevision = ActionModel.create("set-revision");
    public static final ActionModel copyName = ActionModel.create("copy-name");
    public static final ActionModel copyUrl = ActionModel.create("copy-url");
    public static final ActionModel filterFiles = ActionModel.create("filter-files");
    public static final ActionModel preferences = ActionModel.create("preferences");
    public static final ActionModel setEncoding = ActionModel.create("set-encoding");
    public static final ActionModel stop = ActionModel.create("stop");
    public static final ActionModel tagLayoutConfigure = ActionModel.create("tag-layout-configure");
    public static final ActionModel tagLayoutDismiss = ActionModel.create("tag-layout-dismiss");
    public static final ActionModel viewRecursive = ActionModel.create("view-recursive");
    public static final ActionModel refresh = ActionModel.create("refresh");
    public static final ActionModel copy = ActionModel.create("copy");
    public static final ActionModel createDirectory = ActionModel.create("create-directory");
    public static final ActionModel move = ActionModel.create("move");
    public static final ActionModel remove = ActionModel.create("remove");
    public static final ActionModel annotate = ActionModel.create("annotate");
    public static final ActionModel checkoutFile = ActionModel.create("checkout-file");
    public static final ActionModel compare = ActionModel.create("compare");
    public static final ActionModel log = ActionModel.create("log");
    public static final ActionModel openFile = ActionModel.create("open-file");
    public static final ActionModel revisionGraph = ActionModel.create("revision-graph");
    public static final ActionModel showProperties = ActionModel.create("show-properties");
    public static final ActionModel helpAbout = ActionModel.create(ProjectActionIds.HELP_ABOUT);
    public static final ActionModel helpCheckForUpdate = ActionModel.create(ProjectActionIds.HELP_CHECK_FOR_UPDATE);
    public static final ActionModel helpContent = ActionModel.create(ProjectActionIds.HELP_CONTENT);
    public static final ActionModel helpRegister = ActionModel.create(ProjectActionIds.HELP_REGISTER);
    public static final ActionModel helpUnregister = ActionModel.create(ProjectActionIds.HELP_UNREGISTER);
    /**
     * Registry that receives the name, description, accelerators and icons of every action added
     * here. The same instance is also handed to the helper classes that add the standard file,
     * edit and window items.
     */
    private final AcceleratorKey actionManager = new AcceleratorKey();
    /**
     * Menu structure filled by the constructor and shared by buildMenuBar and createMenuContext.
     */
    private final MenuModel menuBar = new MenuModel();

    /**
     * Each create method returns a fully populated menu. These are added in a fixed sequence, and
     * finish is called only after all seven, so any instance is complete when the constructor
     * returns.
     */
    public ActionMenuBuilder() {
        menuBar.addMenu(createRepositoryMenu());
        menuBar.addMenu(createViewMenu());
        menuBar.addMenu(createNavigationMenu());
        menuBar.addMenu(createFileActionsMenu());
        menuBar.addMenu(createInspectMenu());
        menuBar.addMenu(createWindowMenu());
        menuBar.addMenu(createHelpMenu());
        menuBar.finish();
    }

    public AcceleratorKey getActionManager() {
        return actionManager;
    }

    /**
     * Passes the finished menu model, the registry and the result of the registry's value()
     * together with the caller's accelerator into a new context for each call.
     */
    public MenuContext createMenuContext(Accelerator accelerator) {
        return new MenuContext(accelerator, menuBar, actionManager, actionManager.value());
    }

    /**
     * Delegates to the finished model; each call builds a new bar for the given host and callback.
     */
    public JMenuBar buildMenuBar(TaskSource host, MenuCallback source) {
        return menuBar.buildMenuBar(host, source);
    }

    /**
     * Labelled by getRepositoryLabel. Separators split it into open/revision, checkout, profile
     * and password management, log caches, and the shared file items followed by Exit.
     */
    private MenuStructure2 createRepositoryMenu() {
        MenuStructure2 menu = new MenuStructure2(BrowserStrings.getRepositoryLabel());
        addAction(menu, openProfile, BrowserStrings.getOpenLabel(), BrowserStrings.getOpenDescription());
        addAction(menu, setRevision, RepositoryBrowserStrings.getShowRevisionLabel(), RepositoryBrowserStrings.getRevisionHint());
        menu.addSeparator();
        addAction(menu, checkout, CheckoutStrings.checkOutName(), CheckoutStrings.checkOutDescription());
        menu.addSeparator();
        addAction(menu, profileManager, RepositoryProfileTexts.getManageProfilesTitle(), RepositoryProfileTexts.getManageProfilesDescription());
        addAction(menu, changeMasterPassword, MasterPasswordStrings.getTitle(), MasterPasswordStrings.getDescription());
        menu.addSeparator();
        addAction(menu, manageLogCaches, LogCacheMessages.getLabel(), LogCacheMessages.getDescription());
        menu.addSeparator();
        // File items come from MenuKeys and are placed after the log cache entry and before Exit.
        MenuKeys.addFileItems(menu, actionManager);
        // Exit is added only off Mac, so on Mac this menu ends with the shared file items.
        if (!Platform.isMac()) {
            addAction(menu, MainActions.exit, MenuLabels.getExit(), MenuLabels.getExitDescription());
        }
        return menu;
    }

    /**
     * Labelled by getEditLabel, although the method name says view. It holds stop, file filter,
     * tag layout, the copy name/URL pair, encoding, the standard edit items and, off Mac,
     * preferences.
     */
    private MenuStructure2 createViewMenu() {
        MenuStructure2 menu = new MenuStructure2(BrowserStrings.getEditLabel());
        // Stop gets an icon whose text is the same label as the menu entry.
        addAction(menu, stop, StopMessages.getStopLabel(), StopMessages.getStopTooltip()).withIcon(Icons.getStop(), StopMessages.getStopLabel());
        menu.addSeparator();
        // The label and description are literal English strings, not looked up like most others.
        // The accelerator pairs a key code with the platform menu shortcut modifier.
        addAction(menu, filterFiles, "File Filter", "Filter the displayed files by the specified file pattern.").setAccelerator(70, KeyModifiers.MENU_SHORTCUT);
        addAction(menu, tagLayoutConfigure, LayoutTexts.getConfigureMenuText(), LayoutTexts.getLayoutDescription());
        addAction(menu, tagLayoutDismiss, LayoutTexts.getDismissLayoutAction(), LayoutTexts.getDismissLayoutDescription());
        menu.addSeparator();
        // Uses the four-argument setAccelerators form, with values passed as given; copyUrl below
        // differs only in the second and fourth values.
        addAction(menu, copyName, "Copy Name", "Copy the name of the selected file or directory to the clipboard.").setAccelerators(67, 5, 155, 9);
        addAction(menu, copyUrl, "Copy URL", "Copy the URL of the selected file or directory to the clipboard.").setAccelerators(67, 12, 155, 8);
        menu.addSeparator();
        addAction(menu, setEncoding, RepositoryBrowserStrings.getEncodingLabel(), RepositoryBrowserStrings.getEncodingHint());
        menu.addSeparator();
        // Standard edit entries are inserted after the encoding group and before the preferences
        // entry.
        StandardEditItems.addTo(menu, actionManager);
        if (!Platform.isMac()) {
            addAction(menu, preferences, ProjectStrings.getLabel(), ProjectStrings.getDescription());
        }
        return menu;
    }

    /**
     * Labelled by getViewLabel. It holds refresh and the recursive view toggle, both with a
     * shortcut and an icon.
     */
    private MenuStructure2 createNavigationMenu() {
        MenuStructure2 menu = new MenuStructure2(BrowserStrings.getViewLabel());
        addAction(menu, refresh, RefreshAction.getName(), RefreshAction.getDescriptionText()).setAccelerator(82, KeyModifiers.MENU_SHORTCUT).withIcon(Icons.getRefresh(), RefreshAction.getName());
        menu.addSeparator();
        // Uses the single-argument withIcon, so no separate icon text is supplied, unlike refresh.
        addAction(menu, viewRecursive, FileViewTexts.subdirectoriesTitle(), FileViewTexts.subdirectoriesDescription()).setAccelerator(48, KeyModifiers.MENU_SHORTCUT).withIcon(Icons.getSmallViewRecursive());
        return menu;
    }

    /**
     * Labelled by getModifyLabel. It groups create directory and remove, then copy and move. Each
     * has an accelerator and an icon with short text.
     */
    private MenuStructure2 createFileActionsMenu() {
        MenuStructure2 menu = new MenuStructure2(BrowserStrings.getModifyLabel());
        // A modifier of 0 binds the bare key with no shortcut modifier; copy and move below do the
        // same.
        addAction(menu, createDirectory, RepositoryBrowserStrings.getCreateDirLabel(), RepositoryBrowserStrings.getCreateDirDescription()).setAccelerator(118, 0).withIcon(Icons.getCreateDirectory(), RepositoryBrowserStrings.getCreateDirShort());
        addAction(menu, remove, RepositoryBrowserStrings.getRemoveLabel(), RepositoryBrowserStrings.getRemoveDescription()).setAccelerator(109, KeyModifiers.MENU_SHORTCUT).withIcon(Icons.getRemove(), RepositoryBrowserStrings.getRemoveName());
        menu.addSeparator();
        addAction(menu, copy, CopyMoveStrings.getCopyLabel(), CopyMoveStrings.getCopyDescription()).setAccelerator(116, 0).withIcon(Icons.getCopy(), CopyMoveStrings.getCopyShort());
        addAction(menu, move, CopyMoveStrings.getMoveLabel(), CopyMoveStrings.getMoveDescription()).setAccelerator(117, 0).withIcon(Icons.getMove(), CopyMoveStrings.getMoveShort());
        return menu;
    }

    /**
     * Labelled by getQueryLabel. It holds open, compare, log, revision graph, annotate and
     * checkout-as, then show properties after a separator.
     */
    private MenuStructure2 createInspectMenu() {
        MenuStructure2 menu = new MenuStructure2(BrowserStrings.getQueryLabel());
        addAction(menu, openFile, OpenActionText.getLabel(), OpenActionText.getDescription()).setAccelerator(10, 0);
        // Passes null as the first accelerator and a fixed KeyStroke as the second, the same
        // pattern the help topics entry uses.
        addAction(menu, compare, RepositoryBrowserStrings.getCompareName(), RepositoryBrowserStrings.getCompareDescription()).setAccelerators(null, KeyStroke.getKeyStroke(77, 2)).withIcon(Icons.getCompare(), RepositoryBrowserStrings.getCompareTitle());
        addAction(menu, log, LogStrings.getLogLabel(), LogStrings.getLogDescription()).setAccelerator(76, KeyModifiers.MENU_SHORTCUT).withIcon(Icons.getLog(), LogStrings.getLogShort());
        addAction(menu, revisionGraph, RevisionGraphStrings.getGraphTitle(), RevisionGraphStrings.getGraphDescription()).withIcon(Icons.getRevisionGraph(), RevisionGraphStrings.getGraphLabel());
        addAction(menu, annotate, AnnotateResources.getTitle(), AnnotateResources.getDescription()).withIcon(Icons.getAnnotate(), AnnotateResources.getLabel());
        addAction(menu, checkoutFile, SaveAsStrings.getTitle(), SaveAsStrings.getDescription()).withIcon(Icons.getCheckoutAs(), SaveAsStrings.getSaveAsText());
        menu.addSeparator();
        addAction(menu, showProperties, RepositoryBrowserStrings.getShowPropertiesName(), RepositoryBrowserStrings.getShowPropertiesDescription());
        return menu;
    }

    /**
     * Puts the shared MainActions window actions first, then items from WindowMenuActions, then
     * the custom item keyed "windows".
     */
    private MenuStructure2 createWindowMenu() {
        MenuStructure2 menu = new MenuStructure2(MenuLabels.getWindow());
        addAction(menu, MainActions.newProject, MenuLabels.getNewProjectWindow(), MenuLabels.getNewProjectWindowDescription()).setAccelerator(78, KeyModifiers.MENU_SHORTCUT);
        addAction(menu, MainActions.newBrowser, BrowserStrings.getNewBrowserLabel(), BrowserStrings.getBrowseDescription());
        addAction(menu, MainActions.openWindow, OpenWindowStrings.getOpenWindowLabel(), OpenWindowStrings.getOpenWindowDescription());
        menu.addSeparator();
        WindowMenuActions.addItems(menu, actionManager);
        menu.addSeparator();
        menu.addCustomItem("windows");
        return menu;
    }

    /**
     * Help menu. Registration and unregistration are grouped, update checking follows, and About
     * is added only off Mac.
     */
    private MenuStructure2 createHelpMenu() {
        MenuStructure2 menu = new MenuStructure2(MenuLabels.getHelp());
        addAction(menu, helpContent, "Help Topics", "Show the help pages to TalvaTra.").setAccelerators(null, KeyStroke.getKeyStroke(112, 0));
        menu.addSeparator();
        addAction(menu, helpRegister, RegisterTexts.registerLabel(), RegisterTexts.registerHint());
        addAction(menu, helpUnregister, LicenseMessages.getAbortEvaluationActionLabel(), LicenseMessages.getAbortDescription());
        menu.addSeparator();
        addAction(menu, helpCheckForUpdate, UpdateTexts.getCheckForUpdateLabel(), UpdateTexts.getCheckForUpdateDescription());
        if (!Platform.isMac()) {
            addAction(menu, helpAbout, AboutTexts.getWindowTitle(), AboutTexts.getAboutDescription());
        }
        return menu;
    }

    /**
     * Adds the model to the menu before registering it, then returns the registry's builder so the
     * caller can chain setAccelerator, setAccelerators and withIcon. Every explicit entry in this
     * class goes through this method.
     */
    @NotNull
    private MenuItemBuilder addAction(@NotNull MenuStructure2 menu, @NotNull ActionModel action, @NotNull String name, @NotNull String description) {
        menu.addAction(action);
        MenuItemBuilder entry = actionManager.register(action, name, description);
        return entry;
    }
}
