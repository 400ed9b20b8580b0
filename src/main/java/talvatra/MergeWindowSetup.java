package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The menus and keys of the dry-merge window: its menu set and the key strokes the user gave its
 * actions (the dryMerge accelerators).
 */
final class MergeWindowSetup {
    private final MergeMenus2 menuSet;
    private final Accelerator accelerator;

    MergeWindowSetup(@NotNull MergeMenus2 menuSet, @NotNull Accelerator accelerator) {
        this.menuSet = menuSet;
        this.accelerator = accelerator;
    }

    public MergeMenus2 getMenuSet() {
        return menuSet;
    }

    /**
     * The window's key settings.
     */
    public MergeWindowSetup getKeys() {
        return this;
    }

    public Accelerator getAccelerator() {
        return accelerator;
    }
}
