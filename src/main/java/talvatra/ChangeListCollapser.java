/*
 * Resolve step that strips remote status. The directory loses its remote status and gets
 * PropertyState.NORMAL, each file with a remote status is rebuilt without it, and the other-files
 * collection passes through untouched.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.miratra.svn.status.RemoteStatus;

class ChangeListCollapser extends ScanResultBuilder {
    private final ModelBuilder tree;
    private final EntryBuilder collapser = new EntryBuilder();

    public ChangeListCollapser() {
        this.tree = new ModelBuilder();
    }

    @Override
    public ScanResult resolve(ScanRequest request) {
        Collection keptNodes = request.getOtherFiles();

        LogEntry3 node = (LogEntry3) request.getDirectory();

        // The directory is rebuilt only when it differs from the cleared form, so an already clean
        // node is reused as is.
        if (node.getRemoteStatus() != null || node.getPropertyState() != PropertyState.NORMAL) {
            tree.copyFrom(node);
            tree.setRemoteStatus((RemoteStatus) null);
            tree.setPropertyState(PropertyState.NORMAL);

            node = tree.build();
        }

        List collapsedAltered = new ArrayList();
        for (ModelNode temp : (Collection<ModelNode>) request.getFiles()) {
            if (temp.getRemoteStatus() == null) {
                collapsedAltered.add(temp);
            } else {
                // One EntryBuilder serves every file; copyFrom reloads it from the current file
                // before each build.
                collapser.copyFrom(temp);
                collapser.setRemoteStatus((RemoteStatus) null);

                collapsedAltered.add(collapser.build());
            }
        }

        return new ScanResult(node, collapsedAltered, keptNodes);
    }
}
