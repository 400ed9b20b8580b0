package talvatra;

import java.util.List;

final class PreviousRevisionAction extends AdjacentRevisionAction {
    public PreviousRevisionAction(final AnnotateSelectionModel model) {
        super(model);
    }

    /**
     * Returns null when current is not in the list or is already the first entry, which disables
     * stepping back.
     */
    @Override
    protected AnnotatedRevision findAdjacent(final List revisions, final AnnotatedRevision current) {
        final int index = revisions.indexOf(current);
        if (index == -1 || index <= 0) {
            return null;
        }
        return (AnnotatedRevision)revisions.get(index - 1);
    }
}
