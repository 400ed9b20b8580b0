package talvatra;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Writes the patched content of the files checked in the patch preview into the working copy and
 * closes the preview.
 */
final class PatchSelectionAction extends Task {
    private final Set checkedItems;
    private final PatchContext context;
    private final ActionHost host;
    private final ParentWindow parent;

    /**
     * @param checkedItems the checked PatchFileEntries, changed in place by the check-box column
     */
    PatchSelectionAction(@NotNull Set checkedItems, @NotNull PatchContext context, @NotNull ActionHost host,
                         @NotNull ParentWindow parent) {
        this.checkedItems = checkedItems;
        this.context = context;
        this.host = host;
        this.parent = parent;
    }

    public void run() {
        if (ApplyPatchAction.apply(checkedItems, context, parent)) {
            host.getCloseAction().run();
        }
    }
}
