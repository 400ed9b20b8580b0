package talvatra;

import java.util.Collection;
import java.util.Collections;

/**
 * An item that cannot be committed in its state (for example conflicted, obstructed or
 * incomplete); it is shown with the reason but left out of the commit.
 */
final class UncommitableItem extends Change {
    private final ConflictState state;

    UncommitableItem(PathNode node, ConflictState state) {
        super(node);
        this.state = state;
    }

    ConflictState getConflictState() {
        return state;
    }

    /**
     * Why the item cannot be committed, e.g. "conflicted".
     */
    String getReason() {
        return state.toString();
    }

    @Override
    public Collection perform(Repository repository, Target target, ConflictListener listener, ProgressMonitor progress,
                              CancelMonitor cancel) {
        return Collections.singleton(this);
    }
}
