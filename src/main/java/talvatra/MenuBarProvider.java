/*
 * Builds a menu bar from the project's menu items and delegates refresh to the project.
 * createMenuBar feeds the primary and secondary items into a MenuBarBuilder styled by the project
 * context, and adds the optional item only when it is present. It then completes the builder and
 * hands its result to MenuBars.
 */
package talvatra;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

import org.jetbrains.annotations.NotNull;

final class MenuBarProvider implements MenuBarHost {

    private final MenuBarSource project;
    private final Settings settings;
    private final Resources resources;

    public MenuBarProvider(@NotNull final MenuBarSource project, @NotNull final Settings settings, @NotNull final Resources resources) {
        this.project = project;
        this.settings = settings;
        this.resources = resources;
    }

    public void refresh() {
        project.refresh();
    }

    /**
     * The frame argument is ignored; every call starts a new MenuBarBuilder.
     */
    public JMenuBar createMenuBar(final JFrame frame_NotUsed) {
        MenuItemSource menuItems = project.getMenuItems();
        MenuBarBuilder builder = new MenuBarBuilder(resources, settings, project.getContext().getStyle());

        builder.add(MenuSlot.PRIMARY, menuItems.getPrimaryItem());
        builder.add(MenuSlot.SECONDARY, menuItems.getSecondaryItem());

        Task optionals = menuItems.getOptionalItem();

        if (optionals != null) {
            builder.add(MenuSlot.OPTIONAL, optionals);
        }

        builder.complete();

        return MenuBars.instance().create(builder.get(), null);
    }

}
