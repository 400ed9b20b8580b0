package talvatra;

import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * The commands of the patch preview window: their ids, titles and default key strokes, and the
 * window's menu bar.
 */
final class PatchActions {
    static final ActionModel APPLY = ActionModel.create("apply-patch-selected");
    static final ActionModel PREVIEW = ActionModel.create("preview-patch-result");
    static final ActionModel SELECTION = ActionModel.create("apply-patch-checked");
    static final ActionModel FILTER = ActionModel.create("view-recursively");

    private static final AcceleratorKey KEYS = new AcceleratorKey();
    private static final MenuStructure2[] MENUS = createMenus(KEYS);

    /**
     * Registers the commands with their titles and default key strokes, and lays out the menus
     * Patch (the commands and Close), View and Help.
     */
    private static MenuStructure2[] createMenus(AcceleratorKey keys) {
        MenuStructure2 patch = new MenuStructure2(PatchStrings.getPatchMenuName());
        patch.addAction(APPLY);
        keys.register(APPLY, PatchStrings.getApplySelectedLabel(), PatchStrings.getApplySelectedDescription())
                .setAccelerator(KeyEvent.VK_ENTER, KeyModifiers.MENU_SHORTCUT);
        patch.addAction(PREVIEW);
        keys.register(PREVIEW, PatchStrings.getPreviewLabel(), PatchStrings.getPreviewDescription())
                .setAccelerator(KeyEvent.VK_D, KeyModifiers.MENU_SHORTCUT);
        patch.addAction(SELECTION);
        keys.register(SELECTION, PatchStrings.getApplyCheckedLabel(), PatchStrings.getApplyCheckedDescription());
        patch.addSeparator();
        MenuKeys.addFileItems(patch, keys);
        MenuStructure2 view = new MenuStructure2("View");
        view.addAction(FILTER);
        keys.register(FILTER, PatchStrings.getRecursiveLabel(), PatchStrings.getRecursiveDescription());
        MenuStructure2 help = new MenuStructure2("Help");
        help.addAction(KeymapAction.ID);
        keys.register(KeymapAction.ID, "Keyboard Shortcuts", "Show the keyboard shortcuts of this window.");
        help.addAction(CommonActionIds.HELP);
        keys.register(CommonActionIds.HELP, "Help", "Show the help of this window.");
        return new MenuStructure2[] {patch, view, help};
    }

    /**
     * The titles and default key strokes of the commands.
     */
    AcceleratorKey getIds() {
        return KEYS;
    }

    /**
     * The user's key strokes of the commands.
     */
    Accelerator getShortcuts(Accelerators accelerators) {
        return accelerators.applyPatch();
    }

    /**
     * The window's menu bar, with the tasks of the source.
     */
    JMenuBar createMenuBar(TaskSource tasks) {
        JMenuBar menuBar = new JMenuBar();
        for (int i = 0; i < MENUS.length; i++) {
            JMenu menu = MENUS[i].buildMenu(tasks, null);
            if (menu != null) {
                menuBar.add(menu);
            }
        }
        return menuBar;
    }
}
