/*
 * Defines the annotation window's action identifiers and builds its menu model from six groups in
 * this order: file changes, revision changes, stepping, the keyboard group, line group and window.
 * The constructor calls finish after all six are added. Every action registered through addAction
 * goes into the one AcceleratorKey registry, which all controllers and menu bars created later
 * share.
 */
package talvatra;

import java.awt.event.KeyEvent;

import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

public final class RevisionActions {
    /**
     * Identifiers are created from fixed string keys and shared with the groups and controllers
     * that use them.
     */
    public static final ActionModel SHOW_FILE_CHANGES = ActionModel.create("revision-show-file-changes");
    public static final ActionModel SHOW_REVISION_CHANGES = ActionModel.create("revision-show-revision-changes");

    public static final ActionModel NEXT = ActionModel.create("revision-next");
    public static final ActionModel PREVIOUS = ActionModel.create("revision-previous");
    public static final ActionModel FIRST = ActionModel.create("revision-first");
    public static final ActionModel LAST = ActionModel.create("revision-last");

    public static final ActionModel PRECEDING_LINE = ActionModel.create("revision-preceding-line");

    /**
     * Holds each registered action with its title, description and shortcuts; every controller
     * from createController receives this same instance.
     */
    private final AcceleratorKey actions = new AcceleratorKey();
    private final MenuModel menuGroup = new MenuModel();

    public RevisionActions() {
        menuGroup.addMenu(createFileChangesGroup());
        menuGroup.addMenu(createRevisionChangesGroup());
        menuGroup.addMenu(createStepGroup());
        menuGroup.addMenu(createKeyboardGroup());
        menuGroup.addMenu(createLineGroup());
        menuGroup.addMenu(createWindowGroup());

        // Runs only after all six groups have been added.
        menuGroup.finish();
    }

    public AcceleratorKey getActions() {
        return actions;
    }

    public MenuContext createController(final Accelerator owner) {
        // Each call builds a new controller over the same menu model and registry, also passing
        // actions.value().
        return new MenuContext(owner, menuGroup, actions, actions.value());
    }

    public JMenuBar createMenuBar(final TaskSource menuContext, final MenuOptionsSource source) {
        // Menu options are read from the source each time a bar is built.
        return menuGroup.buildMenuBar(menuContext, source.getMenuOptions());
    }

    private MenuStructure2 createFileChangesGroup() {
        return RevisionMenuGroups.fileChangesGroup(actions);
    }

    private MenuStructure2 createRevisionChangesGroup() {
        final MenuStructure2 group = RevisionMenuGroups.revisionChangesGroup(actions);

        // A separator is added, then MenuInstaller adds its items after the group's standard
        // entries.
        group.addSeparator();
        MenuInstaller.install(group, actions);
        return group;
    }

    private MenuStructure2 createStepGroup() {
        return RevisionMenuGroups.stepGroup(actions);
    }

    /**
     * Registers each action with its title and description and sets its shortcut: Ctrl+M and
     * Ctrl+Shift+M for the two change views; the menu shortcut modifier with Home, Up, Down and
     * End for first, previous, next and last; and with Page Up for the preceding-line action.
     */
    private MenuStructure2 createKeyboardGroup() {
        final MenuStructure2 group = new MenuStructure2(AnnotateResources.getRevisionColumnTitle());

        // The first accelerator slot is left null and the second gets Ctrl+M.
        addAction(group, SHOW_FILE_CHANGES, AnnotateResources.getShowFileChangesTitle(), AnnotateResources.getShowFileChangesDescription())
                .setAccelerators(null, KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK));

        // Uses the same key as file changes, with Shift added.
        addAction(group, SHOW_REVISION_CHANGES, AnnotateResources.getShowRevisionChangesTitle(), AnnotateResources.getShowRevisionChangesDescription())
                .setAccelerators(null, KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));

        group.addSeparator();

        addAction(group, FIRST, AnnotateResources.getFirstRevisionTitle(), AnnotateResources.getFirstRevisionDescription())
                .setAccelerator(KeyEvent.VK_HOME, KeyModifiers.MENU_SHORTCUT);
        addAction(group, PREVIOUS, AnnotateResources.getPreviousRevisionTitle(), AnnotateResources.getPreviousRevisionDescription())
                .setAccelerator(KeyEvent.VK_UP, KeyModifiers.MENU_SHORTCUT);
        addAction(group, NEXT, AnnotateResources.getNextRevisionTitle(), AnnotateResources.getNextRevisionDescription())
                .setAccelerator(KeyEvent.VK_DOWN, KeyModifiers.MENU_SHORTCUT);
        addAction(group, LAST, AnnotateResources.getLastRevisionTitle(), AnnotateResources.getLastRevisionDescription())
                .setAccelerator(KeyEvent.VK_END, KeyModifiers.MENU_SHORTCUT);

        group.addSeparator();

        addAction(group, PRECEDING_LINE, AnnotateResources.getPrecedingRevisionTitle(), AnnotateResources.getPrecedingRevisionDescription())
                .setAccelerator(KeyEvent.VK_PAGE_UP, KeyModifiers.MENU_SHORTCUT);

        return group;
    }

    private MenuStructure2 createLineGroup() {
        return RevisionMenuGroups.lineGroup(actions);
    }

    private MenuStructure2 createWindowGroup() {
        // The window menu holds the shared window actions, a separator, then a custom item named
        // windows.
        final MenuStructure2 window = new MenuStructure2(MenuLabels.getWindow());

        WindowMenuActions.addItems(window, actions);

        window.addSeparator();
        window.addCustomItem("windows");

        return window;
    }

    @NotNull
    private MenuItemBuilder addAction(@NotNull final MenuStructure2 group, @NotNull final ActionModel action, @NotNull final String title, @NotNull final String description) {
        if (group == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (action == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (title == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        if (description == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        }
        group.addAction(action);

        final MenuItemBuilder binding = actions.register(action, title, description);
        if (binding == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return binding;
    }
}
