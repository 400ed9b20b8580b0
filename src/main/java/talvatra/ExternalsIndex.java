package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The targets of one scan of a working copy (paths relative to its root) together with the top
 * directories of its known externals, so the scan can tell which directories it was asked for
 * and how deep, and which targets lie in an external.
 */
final class ExternalsIndex {
    private final List targets;
    private final Set externals;
    private final ScanRevision revision;

    ExternalsIndex(Collection targets, ScanRevision revision) {
        this.targets = new ArrayList(targets);
        this.externals = Collections.EMPTY_SET;
        this.revision = revision;
    }

    ExternalsIndex(Collection targets, ExternalsScope scope) {
        this.targets = new ArrayList(targets);
        this.externals = scope.getPaths();
        this.revision = null;
    }

    /**
     * True when a target reaches the path.
     */
    boolean isExternal(ModelPath path, boolean isFile) {
        for (Iterator it = targets.iterator(); it.hasNext();) {
            if (ScanTarget.covers((ScanTarget) it.next(), path, isFile)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the path is itself a target or the top directory of a known external.
     */
    boolean isExternalPath(ModelPath path) {
        if (externals.contains(path)) {
            return true;
        }
        for (Iterator it = targets.iterator(); it.hasNext();) {
            if (((ScanTarget) it.next()).getPath().equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The depth the path is scanned with: that of a target at the path, INFINITY below an
     * infinite target; null when no target asks for the path itself.
     */
    DepthSetting depthOf(ModelPath path, boolean isFile) {
        DepthSetting found = null;
        for (Iterator it = targets.iterator(); it.hasNext();) {
            ScanTarget target = (ScanTarget) it.next();
            if (target.getPath().equals(path)) {
                return target.getDepth();
            }
            if (target.getDepth() == DepthSetting.INFINITY && ScanTarget.covers(target, path, isFile)) {
                found = DepthSetting.INFINITY;
            }
        }
        return found;
    }

    /**
     * The targets below the given paths (with below) or at them.
     */
    Set find(Set paths, boolean isFile, boolean below) {
        Set result = new LinkedHashSet();
        for (Iterator it = targets.iterator(); it.hasNext();) {
            ScanTarget target = (ScanTarget) it.next();
            for (Iterator p = paths.iterator(); p.hasNext();) {
                ModelPath path = (ModelPath) p.next();
                ModelPath relative = target.getPath().relativeTo(path);
                if (relative != null && (below ? !relative.isRoot() : relative.isRoot())) {
                    result.add(target);
                }
            }
        }
        return result;
    }

    public String toString() {
        return targets + (revision != null ? " at " + revision : "") + (externals.isEmpty() ? "" : " externals " + externals);
    }
}
