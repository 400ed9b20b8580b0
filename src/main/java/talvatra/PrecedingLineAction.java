/*
 * Action that selects the revision just before the one owning the line under the caret, in the
 * revisions' natural order. isSelectable enables it only when the caret revision is later than the
 * smallest revision in the model. selectPrecedingLine finds the earlier revision in a sorted copy.
 * The constructor registers the action as an updater with the model.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class PrecedingLineAction extends AbstractAnnotationAction {
    private final AnnotateSelectionModel model;
    private final AnnotateView view;

    public PrecedingLineAction(@NotNull final AnnotateSelectionModel model, final AnnotateView view) {
        super(model);

        this.model = model;
        this.view = view;
        model.addUpdater(this);
    }

    protected void selectPrecedingLine(@NotNull final AnnotateSelectionModel model) {
        final List revisions = new ArrayList(model.getRevisions());
        // The selected revision must be one of the model's revisions.
        Preconditions.checkState(revisions.indexOf(model.getSelectedRevision()) >= 0);

        final AnnotatedRevision caretRevision = view.getCaretRevision();
        if (caretRevision == null) {
            return;
        }

        // Sorting a copy leaves the model's list order unchanged; binarySearch needs the sorted
        // order.
        Collections.sort(revisions);

        final int index = Collections.binarySearch(revisions, caretRevision);
        // A negative index means the caret revision is not in the list; zero means it is already
        // the earliest. Both leave the selection unchanged. Example: sorted [3, 5, 9] with caret 5
        // gives index 1 and selects 3.
        if (index <= 0) {
            return;
        }

        model.setSelectedRevision((AnnotatedRevision)revisions.get(index - 1));
    }

    protected boolean isSelectable(@NotNull final AnnotateSelectionModel model) {
        if (!super.isSelectable(model)) {
            return false;
        }

        final AnnotatedRevision caretRevision = view.getCaretRevision();
        if (caretRevision == null) {
            return false;
        }

        final List revisions = this.model.getRevisions();
        if (revisions.isEmpty()) {
            return false;
        }

        // When the smallest revision has no number, the action is enabled only for a caret
        // revision that has one.
        final Long min = ((AnnotatedRevision)Collections.min(revisions)).getRevisionNumber();
        final Long caret = caretRevision.getRevisionNumber();

        if (min == null) {
            return caret != null;
        }

        if (caret == null) {
            return false;
        }

        // Requires a strictly later caret revision; for example, with min 3, caret 5 enables the
        // action and caret 3 does not.
        return min < caret;
    }

    @Override
    protected void performAction(final Object model) {
        selectPrecedingLine((AnnotateSelectionModel)model);
    }

    @Override
    protected boolean isSelectable(final Object model) {
        return isSelectable((AnnotateSelectionModel)model);
    }
}
