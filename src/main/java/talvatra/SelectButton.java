/*
 * Select action of the search panel. It hands the table's selected rows to the controller and then
 * runs the base action.
 */
package talvatra;

import java.util.List;

class SelectButton extends PanelAction {

    final RevisionGraphController owner;
    final RevisionSearchPanel panel;

    SelectButton(final RevisionSearchPanel owner, final String text, final int flags,
                 final RevisionGraphController controller) {
        super(owner, text, flags);
        this.panel = owner;
        this.owner = controller;
    }

    @Override
    public void selectRevisions() {
        final List items = TableUtils.getSelectedItems(panel.revisionTable.getTable());
        // The controller gets the rows before the base action runs.
        owner.setGraphItems(items);
        super.selectRevisions();
    }
}
