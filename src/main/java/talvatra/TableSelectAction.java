package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The Edit command of a property list: it applies to a single selected entry, which the list's
 * owner (a PropertyTabPanel) edits in place.
 */
abstract class TableSelectAction extends TableAction<Selection3> {
    protected TableSelectAction(@NotNull Selection3 selection, @NotNull TableController controller) {
        super(selection, controller);
        setLabel("Edit...");
    }

    @Override
    protected boolean isAllowed(Selection3 selection) {
        return selection.getSelectedItems().size() == 1;
    }

    /**
     * Lets the owner edit the selected entry; false when the user cancelled.
     */
    protected boolean edit(@NotNull Selection3 selection) {
        PropertyTabPanel owner = (PropertyTabPanel) getController().getValueHolder();
        return owner.save((PropertyEntry) selection.getSelectedItem(), null);
    }
}
