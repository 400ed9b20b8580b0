package talvatra;

import java.util.Collection;
import java.util.Collections;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnScheduleForAddition;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * An item that is not under version control yet: the commit first schedules it for addition, so
 * it is committed as new.
 */
final class MissingChange extends Change {
    MissingChange(PathNode node) {
        super(node);
    }

    @Override
    public Collection perform(Repository repository, Target target, ConflictListener listener, ProgressMonitor progress,
                              CancelMonitor cancel) throws SVNException {
        SvnOperationFactory factory = repository.createOperationFactory(target.createContext(progress, cancel));
        SvnScheduleForAddition addition = factory.createScheduleForAddition();
        addition.setSingleTarget(SvnTarget.fromFile(getEntry().getFile()));
        // Only the item itself: the unversioned items below it are changes of their own.
        addition.setDepth(SVNDepth.EMPTY);
        addition.setAddParents(true);
        addition.run();
        listener.onEvent(getEntry().getPath(), DepthSetting.EMPTY);
        return Collections.singleton(this);
    }
}
