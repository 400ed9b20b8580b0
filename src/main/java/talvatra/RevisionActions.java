package talvatra;

import java.awt.event.KeyEvent;

import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the annotate window's menu model and key bindings. Every submenu is added in the
 * constructor, and then the model is finished.
 */
public final class RevisionActions {
    public static final ActionModel SHOW_FILE_CHANGES = ActionModel.of("revision-show-file-changes");
    public static final ActionModel SHOW_REVISION_CHANGES = ActionModel.of("revision-show-revision-changes");

    public static final ActionModel NEXT = ActionModel.of("revision-next");
    public static final ActionModel PREVIOUS = ActionModel.of("revision-previous");
    public static final ActionModel FIRST = ActionModel.of("revision-first");
    public static final ActionModel LAST = ActionModel.of("revision-last");

    public static final ActionModel PRECEDING_LINE = ActionModel.of("revision-preceding-line");

    private final AcceleratorKey actions = new AcceleratorKey();
    private final MenuModel menuGroup = new MenuModel();

    public RevisionActions() {
        // Submenus appear in the order they are added here.
        menuGroup.addSubMenu(createFileChangesGroup());
        menuGroup.addSubMenu(createRevisionChangesGroup());
        menuGroup.addSubMenu(createStepGroup());
        menuGroup.addSubMenu(createKeyboardGroup());
        menuGroup.addSubMenu(createLineGroup());
        menuGroup.addSubMenu(createWindowGroup());

        // Called once, after every submenu has been added.
        menuGroup.finish();
    }

    public AcceleratorKey getActions() {
        return actions;
    }

    /**
     * The controller gets the same accelerator registry and its keys, so menu items and shortcuts
     * reach the same actions.
     */
    public ActionController createController(final Accelerator owner) {
        return new ActionController(owner, menuGroup, actions, actions.getKeys());
    }

    public JMenuBar createMenuBar(final MenuContext menuContext, final MenuOptionsSource source) {
        return menuGroup.buildMenuBar(menuContext, source.getMenuOptions());
    }

    private SubMenuModel createFileChangesGroup() {
        return RevisionMenuGroups.fileChangesGroup(actions);
    }

    private SubMenuModel createRevisionChangesGroup() {
        final SubMenuModel group = RevisionMenuGroups.revisionChangesGroup(actions);

        // The separator comes first so that the installed items follow the group's own entries.
        group.addSeparator();
        MenuInstaller.install(group, actions);
        return group;
    }

    private SubMenuModel createStepGroup() {
        return RevisionMenuGroups.stepGroup(actions);
    }

    /**
     * Revision-column submenu. Each action is added to the menu and bound to its title,
     * description and key here.
     */
    private SubMenuModel createKeyboardGroup() {
        final SubMenuModel group = new SubMenuModel(AnnotateMessages.getRevisionColumnTitle());

        // Both change views use Ctrl+M. Adding Shift selects revision changes instead of file
        // changes.
        addAction(group, SHOW_FILE_CHANGES, AnnotateMessages.getShowFileChangesTitle(), AnnotateMessages.getShowFileChangesDescription())
                .bindKey(null, KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK));

        addAction(group, SHOW_REVISION_CHANGES, AnnotateMessages.getShowRevisionChangesTitle(), AnnotateMessages.getShowRevisionChangesDescription())
                .bindKey(null, KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));

        group.addSeparator();

        // Home, Up, Down and End with the default modifiers step through the revisions.
        addAction(group, FIRST, AnnotateMessages.getFirstRevisionTitle(), AnnotateMessages.getFirstRevisionDescription())
                .bindKey(KeyEvent.VK_HOME, ShortcutModifiers.defaultModifiers());
        addAction(group, PREVIOUS, AnnotateMessages.getPreviousRevisionTitle(), AnnotateMessages.getPreviousRevisionDescription())
                .bindKey(KeyEvent.VK_UP, ShortcutModifiers.defaultModifiers());
        addAction(group, NEXT, AnnotateMessages.getNextRevisionTitle(), AnnotateMessages.getNextRevisionDescription())
                .bindKey(KeyEvent.VK_DOWN, ShortcutModifiers.defaultModifiers());
        addAction(group, LAST, AnnotateMessages.getLastRevisionTitle(), AnnotateMessages.getLastRevisionDescription())
                .bindKey(KeyEvent.VK_END, ShortcutModifiers.defaultModifiers());

        group.addSeparator();

        // Page Up selects the revision preceding the caret line's revision.
        addAction(group, PRECEDING_LINE, AnnotateMessages.getPrecedingRevisionTitle(), AnnotateMessages.getPrecedingRevisionDescription())
                .bindKey(KeyEvent.VK_PAGE_UP, ShortcutModifiers.defaultModifiers());

        return group;
    }

    private SubMenuModel createLineGroup() {
        return RevisionMenuGroups.lineGroup(actions);
    }

    private SubMenuModel createWindowGroup() {
        final SubMenuModel window = new SubMenuModel(MenuLabels.getWindow());

        WindowMenuBuilder.build(window, actions);

        window.addSeparator();
        window.addCustomItem("windows");

        return window;
    }

    /**
     * Adds the action to the group, then registers its title and description. The key is bound on
     * the returned binding. Null arguments and a null binding throw.
     */
    @NotNull
    private AcceleratorBinding addAction(@NotNull final SubMenuModel group, @NotNull final ActionModel action, @NotNull final String title, @NotNull final String description) {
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

        final AcceleratorBinding binding = actions.bind(action, title, description);
        if (binding == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return binding;
    }
}
