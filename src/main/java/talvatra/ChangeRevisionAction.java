/*
 * Lets the user swap the revision chosen for the selected merge row for another one from the same
 * suggested move. The action is offered only when that move has at least two revisions. Running it
 * opens a picker over the other revisions. On a confirmed, non-null choice it stores that revision
 * in the row and tells the table model that this one row changed, so the row is drawn again.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

final class ChangeRevisionAction extends TableAction {
    private final ListModel2 model;
    private final ParentWindow context;

    public ChangeRevisionAction(ListModel2 model, ParentWindow context, Selection3 selection) {
        super(selection);
        if (model == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (context == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        if (selection == null) throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");

        this.model = model;
        this.context = context;

        setLabel(UiText.getChangeRevisionName());
        selection.addListener(this);
    }

    protected boolean isAllowed(Selection3 selection) {
        if (selection == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (!super.isAllowed(selection)) {
            return false;
        }

        MergeRow selected = (MergeRow) selection.getSelectedItem();
        if (selected == null) {
            return false;
        }

        // With two or more revisions at least one is left after perform removes the current
        // choice, so the picker never opens empty.
        return selected.getGroup().getRevisions().size() >= 2;
    }

    protected void perform(Selection3 selection) {
        if (selection == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");

        MergeRow selected = (MergeRow) selection.getSelectedItem();
        if (selected == null) {
            return;
        }

        // A copy is taken so that removing the current revision leaves the group's own list
        // untouched; for example, revisions [r1, r2, r3] with r2 chosen give options [r1, r3].
        List options = new ArrayList(selected.getGroup().getRevisions());
        options.remove(selected.getSelectedRevision());

        RevisionPickerDialog picker = new RevisionPickerDialog(options, this.context);
        if (picker.showModal()) {
            MoveLink newRevision = picker.getSelectedRevision();
            if (newRevision != null) {
                selected.setSelectedRevision(newRevision);
                // Only the changed row is refreshed, and its index is looked up in the model's
                // rows each time.
                int row = this.model.getRows().indexOf(selected);
                this.model.fireTableRowsUpdated(row, row);
            }
        }
    }

    @Override
    protected void perform(Object x0) {
        perform((Selection3) x0);
    }

    @Override
    protected boolean isAllowed(Object x0) {
        return isAllowed((Selection3) x0);
    }
}
