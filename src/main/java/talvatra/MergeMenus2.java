/*
 * Builds the menu model for the merge window. The constructor adds the Merge, Edit, View and
 * Window menus in that order and then finishes the model. Every action item is registered with one
 * AcceleratorKey per instance, and that registry also feeds the menu contexts handed out by
 * newMenuContext. The five action keys are static fields shared by all instances. buildMenuBar
 * renders the finished model using the options from the given provider.
 */
package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

public final class MergeMenus2 {

    public static final ActionModel performMerge = ActionModel.create("perform-merge");
    public static final ActionModel showChanges = ActionModel.create("show-changes");
    public static final ActionModel conflictSolver = ActionModel.create("conflict-solver");
    public static final ActionModel revisionGraph = ActionModel.create("revision-graph");
    public static final ActionModel viewRecursively = ActionModel.create("view-recursively");

    /**
     * Holds the text, tooltip and shortcut of each action added through addAction. It is also
     * passed to the file, edit and window helpers, which add their items to it.
     */
    private final AcceleratorKey actionManager = new AcceleratorKey();
    private final MenuModel menuModel = new MenuModel();

    public MergeMenus2() {
        menuModel.addMenu(createMergeMenu());
        menuModel.addMenu(createDiffMenu());
        menuModel.addMenu(createRecursiveMenu());
        menuModel.addMenu(createWindowMenu());

        // finish is called exactly once, after all four menus have been added.
        menuModel.finish();
    }

    public AcceleratorKey getActionManager() {
        return actionManager;
    }

    public MenuContext newMenuContext(Accelerator accelerator) {
        // Each context gets the shared model and registry, plus the value the registry holds at
        // the time of the call.
        return new MenuContext(accelerator, menuModel, actionManager, actionManager.value());
    }

    public JMenuBar buildMenuBar(TaskSource menuBuilder, MenuProvider menuProvider) {
        return menuModel.buildMenuBar(menuBuilder, menuProvider.getOptions());
    }

    //
    // Merge
    //

    private MenuStructure2 createMergeMenu() {
        MenuStructure2 menu = new MenuStructure2(ActionTexts.getMergeMenuName());
        // Show Changes is bound to a fixed Ctrl+M stroke. The other shortcuts in this class use
        // KeyModifiers.MENU_SHORTCUT instead.
        addAction(menu, showChanges, ActionTexts.getShowChangesLabel(), ActionTexts.getShowChangesTooltip()).setAccelerators(null, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK)).withIcon(Icons.getCompare(), ActionTexts.getShowChangesText());
        addAction(menu, conflictSolver, ActionTexts.getConflictSolverLabel(), ActionTexts.getConflictSolverTooltip()).setAccelerator(KeyEvent.VK_F, KeyModifiers.MENU_SHORTCUT).withIcon(Icons.getThreeWayMerge(), ActionTexts.getConflictSolverText());
        // Revision Graph has an icon but no accelerator.
        addAction(menu, revisionGraph, ActionTexts.getRevisionGraphLabel(), ActionTexts.getRevisionGraphTooltip()).withIcon(Icons.getRevisionGraph(), ActionTexts.getRevisionGraphText());

        menu.addSeparator();

        // Perform Merge sits alone between two separators, with the standard file items below it.
        addAction(menu, performMerge, MergeTexts.performMergeLabel(), MergeTexts.performMergeTooltip()).withIcon(Icons.getMerge(), MergeTexts.mergeLabel());

        menu.addSeparator();
        MenuKeys.addFileItems(menu, actionManager);

        return menu;
    }

    private MenuStructure2 createDiffMenu() {
        MenuStructure2 menu = new MenuStructure2(MenuLabels.getEdit());
        StandardEditItems.addTo(menu, actionManager);

        return menu;
    }

    //
    // View
    //

    private MenuStructure2 createRecursiveMenu() {
        MenuStructure2 menu = new MenuStructure2(MenuLabels.getView());
        // View Recursively combines the 0 key with the platform menu shortcut modifier.
        addAction(menu, viewRecursively, ActionTexts.getViewRecursivelyLabel(), ActionTexts.getViewRecursivelyTooltip()).setAccelerator(KeyEvent.VK_0, KeyModifiers.MENU_SHORTCUT).withIcon(Icons.getSmallViewRecursive());
        return menu;
    }

    private MenuStructure2 createWindowMenu() {
        MenuStructure2 menu = new MenuStructure2(MenuLabels.getWindow());
        WindowMenuActions.addItems(menu, actionManager);
        menu.addSeparator();
        // The custom item keyed "windows" comes after the standard window actions and a separator.
        menu.addCustomItem("windows");

        return menu;
    }

    /**
     * Adds the action to the menu, then registers its text and tooltip; callers chain accelerators
     * and icons on the returned builder. A null argument throws IllegalArgumentException before
     * the menu is touched. A null builder throws IllegalStateException after the action is already
     * in the menu.
     */
    private MenuItemBuilder addAction(MenuStructure2 menu, ActionModel actionModel, String text, String tooltip) {
        if (menu == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (actionModel == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (text == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        if (tooltip == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        }
        menu.addAction(actionModel);
        MenuItemBuilder builder = actionManager.register(actionModel, text, tooltip);
        if (builder == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return builder;
    }
}
