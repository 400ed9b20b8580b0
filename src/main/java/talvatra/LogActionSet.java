/*
 * Declares the log window's action ids and builds its menus from them. Each create*Menu method
 * fills a MenuStructure2 through addActionItem, which adds the id to the menu and registers its
 * label and tooltip in the shared accelerators registry. It returns a builder, so callers can
 * chain accelerators and icons. createMenuBar builds from menuModel, and createContextMenu builds
 * from menuModel plus the same registry. Subclasses call the protected builders and can add items
 * through addExtraItems.
 */
package talvatra;

import java.awt.event.KeyEvent;

import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

public abstract class LogActionSet {
    /**
     * The ids below are shared with LogActions, which binds implementations to them and lists them
     * again in its popups and toolbar.
     */
    public static final ActionModel DISPLAY_PATH_TREE =
            ActionModel.create("display-path-tree");
    public static final ActionModel LOG =
            ActionModel.create("log");
    public static final ActionModel RESTRICT_PATH_TREE =
            ActionModel.create("restrict-path-tree-to-children");
    public static final ActionModel REVISION_GRAPH =
            ActionModel.create("revision-graph");
    public static final ActionModel ANNOTATE =
            ActionModel.create("annotate");
    public static final ActionModel COMPARE_WORKSPACE =
            ActionModel.create("compare-workspace");
    public static final ActionModel COPY_NAME =
            ActionModel.create("copy-name");
    public static final ActionModel COPY_PATH =
            ActionModel.create("copy-path");
    public static final ActionModel COPY_REVISION_MESSAGE =
            ActionModel.create("copy-revision-message");
    public static final ActionModel MERGE =
            ActionModel.create("merge");
    public static final ActionModel OPEN =
            ActionModel.create("open");
    public static final ActionModel ROLLBACK =
            ActionModel.create("rollback");
    public static final ActionModel SAVE_FILE_AS =
            ActionModel.create("save-file-as");
    public static final ActionModel SET_COMMIT_MESSAGE =
            ActionModel.create("set-commit-message");
    public static final ActionModel SHOW_CHANGES =
            ActionModel.create("show-changes");
    public static final ActionModel STOP =
            ActionModel.create("stop");

    /**
     * The one registry that every addActionItem call registers into. getActionMap returns it, and
     * LogActions resolves popup and toolbar ids against it.
     */
    protected final AcceleratorKey accelerators =
            new AcceleratorKey();
    /**
     * Read by createMenuBar and createContextMenu; nothing in this class fills it directly.
     */
    protected final MenuModel menuModel = new MenuModel();


    protected LogActionSet() {
    }


    public final AcceleratorKey getActionMap() {
        return accelerators;
    }


    /**
     * The context-menu support gets the first accelerator, the menu model, the registry and the
     * registry's value().
     */
    public final EditorActionSupport createContextMenu(
            final Accelerator firstContextMenu) {
        return new EditorActionSupport(firstContextMenu,
                menuModel,
                accelerators, accelerators.value());
    }


    /**
     * The menu bar layout comes from menuModel, tuned by the window settings' menu-bar settings.
     */
    public final JMenuBar createMenuBar(final TaskSource mgr,
                                        final LogWindowSettings displayedSettings) {
        return this.menuModel.buildMenuBar(mgr,
                displayedSettings.getMenuBarSettings());
    }


    /**
     * Built under the "Edit" label. Its groups, split by separators, are: stop, open, subclass
     * extras, the three copy actions, then the standard edit items.
     */
    protected final MenuStructure2 createFileMenu() {
        final MenuStructure2 menu =
                new MenuStructure2(LogLabels.getEditLabel());

        final MenuItemBuilder stopEntry =
                addActionItem(menu, LogActionSet.STOP,
                        StopMessages.getStopLabel(),
                        StopMessages.getStopTooltip());
        // Escape with modifier 0, that is no modifier key, triggers stop; the same label is reused
        // for the icon text.
        stopEntry.setAccelerator(KeyEvent.VK_ESCAPE, 0)
                .withIcon(Icons.getStop(), StopMessages.getStopLabel());


        menu.addSeparator();


        addActionItem(menu, LogActionSet.OPEN, LogMessages.openLabel(),
                LogMessages.openTooltip());

        menu.addSeparator();


        // The subclass hook runs between the open group and the copy group, so extra items always
        // land in that slot.
        addExtraItems(menu);

        menu.addSeparator();

        addActionItem(menu, LogActionSet.COPY_REVISION_MESSAGE,
                LogMessages.copyMessageLabel(), LogMessages.copyMessageTooltip());
        addActionItem(menu, LogActionSet.COPY_NAME,
                LogMessages.copyNameLabel(), LogMessages.copyNameTooltip())
                .setAccelerators(KeyEvent.VK_C, 5, KeyEvent.VK_INSERT, 9);
        addActionItem(menu, LogActionSet.COPY_PATH,
                LogMessages.copyPathLabel(), LogMessages.copyPathTooltip())
                .setAccelerators(KeyEvent.VK_C, 12, KeyEvent.VK_INSERT, 8);


        menu.addSeparator();

        // Standard edit items are registered in the same accelerators registry, so getActionMap
        // resolves them too.
        StandardEditItems.addTo(menu, accelerators);

        if (menu == null) {
            throw new IllegalStateException(
                    "@NotNull method must not return null");
        }
        return menu;
    }


    /**
     * Hook for subclasses to add further items to the edit menu; does
     * nothing by default.
     *
     * @param menu The menu to add more actions to.
     */
    protected void addExtraItems(final MenuStructure2 menu) {
    }


    /**
     * Appends a separator and the two path-tree actions to a menu the caller supplies, such as a
     * view menu.
     */
    protected final void addDisplayItems(final
            MenuStructure2 menu) {
        menu.addSeparator();

        addActionItem(menu, LogActionSet.DISPLAY_PATH_TREE,
                LogMessages.revisionEntriesLabel(), LogMessages.revisionEntriesTooltip());

        addActionItem(menu, LogActionSet.RESTRICT_PATH_TREE,
                LogMessages.showOnlyBelowSelectedLabel(),
                LogMessages.showOnlyBelowSelectedTooltip());
    }


    /**
     * Built under the "Modify" label: commit message change, then merge and rollback after a
     * separator; rollback also gets an icon.
     */
    protected final MenuStructure2 createEditMenu() {
        final MenuStructure2 menu =
                new MenuStructure2(LogLabels.getModifyLabel());

        addActionItem(menu, LogActionSet.SET_COMMIT_MESSAGE,
                LogMessages.changeCommitMessageLabel(), LogMessages.changeCommitMessageTooltip());

        menu.addSeparator();

        addActionItem(menu, LogActionSet.MERGE,
                LogMessages.mergeRevisionLabel(), LogMessages.mergeRevisionTooltip());

        addActionItem(menu, LogActionSet.ROLLBACK,
                LogMessages.rollbackRevisionLabel(),
                LogMessages.rollbackRevisionTooltip())
                .withIcon(Icons.getRevert(),
                        LogMessages.rollbackLabel());

        if (menu == null) {
            throw new IllegalStateException(
                    "@NotNull method must not return null");
        }
        return menu;
    }


    /**
     * Not final, unlike the other builders, so subclasses may replace the whole menu. It is built
     * under the "Query" label.
     */
    protected MenuStructure2 createViewMenu() {
        final MenuStructure2 menu =
                new MenuStructure2(LogLabels.getQueryLabel());

        // The first accelerator slot is null and the second is a KeyStroke on M, so show-changes
        // has only that one explicit shortcut here.
        addActionItem(menu, LogActionSet.SHOW_CHANGES,
                LogMessages.showChangesLabel(), LogMessages.showChangesTooltip())
                .setAccelerators(null,
                        KeyStroke.getKeyStroke(KeyEvent.VK_M, 2))
                .withIcon(Icons.getCompare(),
                        LogMessages.changesLabel());

        addActionItem(menu, LogActionSet.COMPARE_WORKSPACE,
                LogMessages.compareWithWorkingCopyLabel(), LogMessages.compareWithWorkingCopyTooltip())
                .setAccelerators(KeyEvent.VK_M, 6,
                        KeyEvent.VK_M, 10);

        menu.addSeparator();

        // Uses the platform menu-shortcut modifier from KeyModifiers instead of a fixed mask.
        addActionItem(menu, LogActionSet.LOG,
                LogMessages.logFileLabel(), LogMessages.logFileTooltip())
                .setAccelerator(KeyEvent.VK_L, KeyModifiers.MENU_SHORTCUT)
                .withIcon(Icons.getLog(),
                        LogMessages.logFileText());

        addActionItem(menu, LogActionSet.REVISION_GRAPH,
                LogMessages.fileNameActionLabel(), LogMessages.fileNameActionTooltip())
                .withIcon(Icons.getRevisionGraph(),
                        LogMessages.fileNameActionText());

        addActionItem(menu, LogActionSet.ANNOTATE,
                LogMessages.annotateLabel(), LogMessages.annotateTooltip())
                .setAccelerator(KeyEvent.VK_N, KeyModifiers.MENU_SHORTCUT)
                .withIcon(Icons.getAnnotate(),
                        LogMessages.annotateText());

        addActionItem(menu, LogActionSet.SAVE_FILE_AS,
                LogMessages.dataLabel(), LogMessages.dataTooltip())
                .withIcon(Icons.getCheckoutAs(),
                        LogMessages.dataExtra());

        if (menu == null) {
            throw new IllegalStateException(
                    "@NotNull method must not return null");
        }
        return menu;
    }


    /**
     * Built under the window label: WindowMenuActions items, a separator, then a custom item keyed
     * "windows".
     */
    protected final MenuStructure2 createWindowMenu() {
        final MenuStructure2 menu =
                new MenuStructure2(MenuLabels.getWindow());

        WindowMenuActions.addItems(menu, accelerators);

        menu.addSeparator();

        menu.addCustomItem("windows");

        if (menu == null) {
            throw new IllegalStateException(
                    "@NotNull method must not return null");
        }
        return menu;
    }


    /**
     * All four arguments are checked before the menu is touched, so a null argument leaves the
     * menu unchanged. The id is added to the menu first and then registered with its text and
     * tooltip. The returned builder lets callers chain setAccelerator(s) and withIcon.
     */
    protected final MenuItemBuilder addActionItem(
            final MenuStructure2 menu,
            final ActionModel id,
            final String text, final String tooltip) {
        if (menu == null) {
            throw new IllegalArgumentException(
                    "Argument 0 for @NotNull parameter must not be null");
        }
        if (id == null) {
            throw new IllegalArgumentException(
                    "Argument 1 for @NotNull parameter must not be null");
        }
        if (text == null) {
            throw new IllegalArgumentException(
                    "Argument 2 for @NotNull parameter must not be null");
        }
        if (tooltip == null) {
            throw new IllegalArgumentException(
                    "Argument 3 for @NotNull parameter must not be null");
        }
        menu.addAction(id);

        final MenuItemBuilder action = accelerators.register(id, text,
                tooltip);

        if (action == null) {
            throw new IllegalStateException(
                    "@NotNull method must not return null");
        }
        return action;
    }


}
