package talvatra;

import java.util.ArrayList;

/**
 * "Delete" of the repository profiles table: removes the selected profiles from the table; the
 * configuration changes when the dialog saves the table.
 */
final class DuplicateAction extends TableAction<Selection3> {
    final ConnectionPanel owner;

    DuplicateAction(ConnectionPanel owner, Selection3 selection) {
        super(selection);
        this.owner = owner;
    }

    @Override
    protected boolean isAllowed(Selection3 selection) {
        return selection.isNotEmpty();
    }

    @Override
    protected void perform(Selection3 selection) {
        owner.connectionList.getItems().removeAll(new ArrayList(selection.getSelectedItems()));
    }
}
