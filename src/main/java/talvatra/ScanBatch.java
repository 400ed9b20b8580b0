package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The targets of one status scan. A target that an earlier one already covers is left out, and
 * a target replaces the earlier ones it covers.
 */
public final class ScanBatch {
    private final List<ScanTarget> targets = new ArrayList<ScanTarget>();

    public ScanBatch() {
    }

    public static ScanBatch of(@NotNull ScanTarget target) {
        ScanBatch batch = new ScanBatch();
        batch.add(target);
        return batch;
    }

    public static ScanBatch create(@NotNull ModelPath path, @NotNull DepthSetting depth) {
        return of(new ScanTarget(path, depth));
    }

    public void add(@NotNull ModelPath path, @NotNull DepthSetting depth) {
        add(new ScanTarget(path, depth));
    }

    public void add(@NotNull ScanTarget target) {
        for (ScanTarget known : targets) {
            if (ScanTarget.covers(known, target.getPath(), false) && covers(known.getDepth(), target.getDepth())
                    && (known.getDepth() == DepthSetting.INFINITY || ScanTarget.covers(target, known.getPath(), false))) {
                return;
            }
        }
        for (Iterator<ScanTarget> it = targets.iterator(); it.hasNext();) {
            ScanTarget known = it.next();
            if (ScanTarget.covers(target, known.getPath(), false) && covers(target.getDepth(), known.getDepth())
                    && (target.getDepth() == DepthSetting.INFINITY || ScanTarget.covers(known, target.getPath(), false))) {
                it.remove();
            }
        }
        targets.add(target);
    }

    /**
     * Adds the scan targets of the collection.
     */
    public void addAll(@NotNull Collection targets) {
        for (Iterator it = targets.iterator(); it.hasNext();) {
            add((ScanTarget) it.next());
        }
    }

    /**
     * True when a target of the batch reaches the path.
     */
    public boolean covers(@NotNull ModelPath path, boolean isFile) {
        for (ScanTarget target : targets) {
            if (ScanTarget.covers(target, path, isFile)) {
                return true;
            }
        }
        return false;
    }

    public List getTargets() {
        return Collections.unmodifiableList(targets);
    }

    public boolean isEmpty() {
        return targets.isEmpty();
    }

    /**
     * A target of the first depth at the same path reaches all that one of the second depth
     * reaches; at a parent path only an infinite depth does.
     */
    private static boolean covers(DepthSetting depth, DepthSetting other) {
        return depth == DepthSetting.INFINITY || depth == other;
    }

    public String toString() {
        return targets.toString();
    }
}
