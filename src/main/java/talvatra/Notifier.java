package talvatra;

import java.util.Iterator;
import java.util.Map;

/**
 * Refreshes the open project's local models for the paths that operations report as changed.
 */
public class Notifier {
    private final Context context;

    public Notifier(Context context) {
        this.context = context;
    }

    /**
     * Rescans each reported path, to the depth reported for it, in the local tree it lies in.
     * Paths outside the project are left alone.
     */
    public void dispatch(ConflictRegistry changes, ProgressMonitor progress) {
        ChangeSetHolder holder = context.getChangeSetHolder();
        if (holder == null) {
            return;
        }
        for (Iterator it = changes.getChanges().entrySet().iterator(); it.hasNext(); ) {
            Map.Entry change = (Map.Entry) it.next();
            EntryPath path = (EntryPath) change.getKey();
            LocalTreeModel tree = holder.findTree(path);
            if (tree != null) {
                tree.refreshPath(path, (DepthSetting) change.getValue(), progress);
            }
        }
    }
}
