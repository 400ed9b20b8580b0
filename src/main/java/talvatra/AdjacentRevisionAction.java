/*
 * Base for actions that move the view's selected revision to a neighbour in the model's revision
 * list. The same findAdjacent lookup decides whether the action is enabled and where the selection
 * moves.
 */
package talvatra;

import java.util.List;

abstract class AdjacentRevisionAction extends SingleRevisionAction {
    private final AnnotateSelectionModel model;

    /**
     * Returns the neighbour of current within revisions, or null when there is none; a null result
     * disables the action through accepts.
     */
    protected abstract AnnotatedRevision findAdjacent(List revisions, AnnotatedRevision current);

    protected AdjacentRevisionAction(final AnnotateSelectionModel model) {
        super(model);
        this.model = model;
        model.registerAction(this);
    }

    @Override
    protected void handle(final AnnotatedRevision selectedRevision) {
        model.setSelectedRevision(findAdjacent(model.getRevisions(), selectedRevision));
    }

    @Override
    protected boolean accepts(final AnnotatedRevision selectedRevision) {
        return findAdjacent(model.getRevisions(), selectedRevision) != null;
    }
}
