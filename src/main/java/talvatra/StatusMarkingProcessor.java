/*
 * Resolve step that copies each directory into a reused ModelBuilder and lets LocalStatusScanner
 * update its change state from the files, the other files and a changelist index. It returns the
 * rebuilt directory with both file collections unchanged.
 */
package talvatra;

import java.util.Collection;
import java.util.List;
import java.util.Map;

class StatusMarkingProcessor extends ScanResultBuilder {
    private final ModelBuilder tree;
    private final ChangeSetManager statusSource;
    private Map statusMap;

    public StatusMarkingProcessor(ChangeSetManagerProvider project) {
        this.tree = new ModelBuilder();
        this.statusSource = project != null ? project.getChangeSetManager() : null;
    }

    @Override
    public ScanResult resolve(ScanRequest request) {
        // The index is built on the first resolve and reused for all later ones.
        if (statusMap == null) {
            statusMap = LocalStatusScanner.indexChangelists(statusSource);
        }

        List baseFiles = request.getFiles();
        Collection renamedFiles = request.getOtherFiles();

        tree.copyFrom((LogEntry3) request.getDirectory());

        LocalStatusScanner.updateChangeState(
                tree,
                baseFiles,
                renamedFiles,
                statusMap);

        return new ScanResult(tree.build(), baseFiles, renamedFiles);
    }
}
