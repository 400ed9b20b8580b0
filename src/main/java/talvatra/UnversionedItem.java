package talvatra;

import java.util.Collection;
import java.util.Collections;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnCopy;
import org.tmatesoft.svn.core.wc2.SvnCopySource;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * The new, unversioned end of a move the user confirmed in the commit dialog: the commit first
 * records it as a copy of the missing source (the file on disk stays as it is), so the file keeps
 * its history.
 */
final class UnversionedItem extends Change {
    private final MoveLink move;

    UnversionedItem(MoveLink move) {
        super(new PathNode(move.getTarget(), false));
        this.move = move;
    }

    MoveLink getMove() {
        return move;
    }

    @Override
    public Collection perform(Repository repository, Target target, ConflictListener listener, ProgressMonitor progress,
                              CancelMonitor cancel) throws SVNException {
        SvnOperationFactory factory = repository.createOperationFactory(target.createContext(progress, cancel));
        SvnCopy copy = factory.createCopy();
        copy.addCopySource(SvnCopySource.create(SvnTarget.fromFile(move.getSource().getFile()), SVNRevision.WORKING));
        copy.setSingleTarget(SvnTarget.fromFile(move.getTarget().getFile()));
        // The target already exists on disk: only the copy is recorded.
        copy.setVirtual(true);
        copy.setMove(false);
        copy.run();
        listener.onAdded(move.getTarget());
        return Collections.singleton(this);
    }
}
