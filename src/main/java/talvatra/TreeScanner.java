package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Splits scan targets of a local tree by the working copy roots they lie in, so each root can be
 * scanned on its own.
 */
public final class TreeScanner {
    private TreeScanner() {
    }

    /**
     * One group for the tree's root with all targets; with includeExternals, one more group for
     * every other working copy root (an external or nested working copy) that lies below a
     * target, scanning that root completely.
     */
    public static List split(LocalTreeModel tree, List targets, boolean includeExternals) {
        List groups = new ArrayList();
        EntryPath rootPath = tree.getRepositoryInfo();
        ScanGroup rootGroup = new ScanGroup(rootPath);
        rootGroup.getTargets().addAll(targets);
        groups.add(rootGroup);
        if (!includeExternals) {
            return groups;
        }
        for (Iterator roots = tree.getRoots().iterator(); roots.hasNext(); ) {
            ModelPath externalPath = ((ModelPartFilter) roots.next()).getRootPath();
            if (externalPath.isRoot()) {
                continue;
            }
            for (Iterator it = targets.iterator(); it.hasNext(); ) {
                ScanTarget target = (ScanTarget) it.next();
                ModelPath targetPath = target.getPath();
                if (targetPath.isAncestorOf(externalPath)) {
                    ScanGroup group = new ScanGroup(EntryPath.resolve(rootPath, externalPath));
                    group.add(new ScanTarget(ModelPath.ROOT, DepthSetting.INFINITY));
                    groups.add(group);
                    break;
                }
            }
        }
        return groups;
    }
}
