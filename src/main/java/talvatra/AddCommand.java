package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnScheduleForAddition;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Schedules the given entries for addition to version control, with the depth the user chose.
 */
final class AddCommand implements Applier {
    /**
     * Read by AddAction to decide when Add is offered: unversioned items, or versioned directories
     * whose unversioned content is added.
     */
    public static final Set ALLOWED_KINDS = NodeFlags.of(NodeFlags.UNVERSIONED);
    public static final Set ALLOWED_STATUSES = ConflictState.of(ConflictState.NORMAL, ConflictState.MODIFIED,
            ConflictState.PROPERTIES_MODIFIED, ConflictState.ADDED, ConflictState.COPIED, ConflictState.REPLACED);

    private final List targets;
    private final DepthSetting depth;

    AddCommand(List targets, DepthSetting depth) {
        this.targets = new ArrayList(targets);
        this.depth = depth;
    }

    public void execute(Repository repository, Target target, ConflictListener listener, ProgressMonitor progress,
                        CancelMonitor cancel) throws SVNException {
        messageLogger.info("Add '" + targets + "' (depth=" + depth + ")");
        SvnOperationFactory factory = repository.createOperationFactory(target.createContext(progress, cancel));
        SvnScheduleForAddition add = factory.createScheduleForAddition();
        // Versioned directories are walked for their unversioned content; missing parents are
        // added too.
        add.setForce(true);
        add.setAddParents(true);
        add.setDepth(DepthConverter.toSvnDepth(depth));
        if (repository.getOptions() instanceof TaskManager) {
            AddParameters.attach(add, (TaskManager) repository.getOptions());
        }
        for (Iterator it = targets.iterator(); it.hasNext(); ) {
            EntryPath path = (EntryPath) it.next();
            add.addTarget(SvnTarget.fromFile(path.getFile()));
        }
        add.run();
        for (Iterator it = targets.iterator(); it.hasNext(); ) {
            listener.onEvent((EntryPath) it.next(), depth);
        }
    }
}
