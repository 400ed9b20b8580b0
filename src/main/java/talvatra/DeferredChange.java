package talvatra;

import java.util.Collection;
import java.util.Collections;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnScheduleForRemoval;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * A directory left empty by the commit: it is scheduled for removal only after the changes below
 * it are performed, so its removal is committed together with them.
 */
final class DeferredChange extends Change {
    DeferredChange(PathNode node) {
        super(node);
    }

    @Override
    public Collection perform(Repository repository, Target target, ConflictListener listener, ProgressMonitor progress,
                              CancelMonitor cancel) throws SVNException {
        SvnOperationFactory factory = repository.createOperationFactory(target.createContext(progress, cancel));
        SvnScheduleForRemoval removal = factory.createScheduleForRemoval();
        removal.setSingleTarget(SvnTarget.fromFile(getEntry().getFile()));
        removal.setDepth(SVNDepth.INFINITY);
        removal.run();
        listener.onEvent(getEntry().getPath(), DepthSetting.EMPTY);
        return Collections.singleton(this);
    }
}
