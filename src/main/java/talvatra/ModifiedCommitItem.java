package talvatra;

import java.util.Collection;
import java.util.Collections;

/**
 * A versioned item whose change is already recorded in the working copy (added, copied, modified,
 * removed or replaced): the commit takes it as it is.
 */
final class ModifiedCommitItem extends Change {
    private final ModificationKind kind;

    ModifiedCommitItem(PathNode node, ModificationKind kind) {
        super(node);
        this.kind = kind;
    }

    ModificationKind getKind() {
        return kind;
    }

    ModificationKind getModificationKind() {
        return kind;
    }

    @Override
    public Collection perform(Repository repository, Target target, ConflictListener listener, ProgressMonitor progress,
                              CancelMonitor cancel) {
        return Collections.singleton(this);
    }
}
