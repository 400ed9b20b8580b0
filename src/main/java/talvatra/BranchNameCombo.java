/*
 * List model that shows each ModelPath item by its display name, created by the revision graph
 * options dialog for its path choices.
 */
package talvatra;

import java.awt.Container;

class BranchNameCombo extends ListModel {
    final RevisionGraphOptionsDialog owner;

    BranchNameCombo(RevisionGraphOptionsDialog dialog, String s, Container container) {
        owner = dialog;
        super(s, container);
    }

    /**
     * Rejects a null path, and a null display name, with exceptions instead of returning null
     * text.
     */
    protected String formatPath(ModelPath modelpath) {
        if (modelpath == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        String displayName = modelpath.getDisplayName();

        if (displayName == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }

        return displayName;
    }

    @Override
    protected String toDisplayString(Object obj) {
        return formatPath((ModelPath) obj);
    }
}
