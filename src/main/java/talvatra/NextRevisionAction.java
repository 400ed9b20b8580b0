/*
 * Moves the selection to the revision after the current one in the model's list.
 */
package talvatra;

import java.util.List;

final class NextRevisionAction extends AdjacentRevisionAction {
    public NextRevisionAction(final AnnotateSelectionModel model) {
        super(model);
    }

    @Override
    protected AnnotatedRevision findAdjacent(final List revisions, final AnnotatedRevision current) {
        // Returns null when current is absent or last; in a three-element list only indices 0 and
        // 1 have a next.
        final int index = revisions.indexOf(current);
        if (index == -1 || index >= revisions.size() - 1) {
            return null;
        }
        return (AnnotatedRevision)revisions.get(index + 1);
    }
}
