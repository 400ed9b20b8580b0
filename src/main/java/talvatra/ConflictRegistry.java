package talvatra;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Collects the working-copy paths an operation changed, with the depth below each that needs a
 * new status, so the views can refresh them when the operation is done.
 */
public final class ConflictRegistry implements ConflictListener {
    private final Map depths = new LinkedHashMap();
    private final Set roots = new LinkedHashSet();

    /**
     * The path and everything below it changed.
     */
    public synchronized void onAdded(EntryPath path) {
        onEvent(path, DepthSetting.INFINITY);
    }

    /**
     * The path changed to the given depth; the deepest report of a path wins.
     */
    public synchronized void onEvent(EntryPath path, DepthSetting depth) {
        DepthSetting known = (DepthSetting) depths.get(path);
        if (known == null || known != DepthSetting.INFINITY) {
            depths.put(path, depth);
        }
    }

    public synchronized void register(EntryPath path) {
        onAdded(path);
    }

    /**
     * A working-copy root whose whole status needs refreshing.
     */
    public synchronized void registerRoot(EntryPath root) {
        roots.add(root);
        onAdded(root);
    }

    /**
     * The changed paths with their depths, in the order they were reported.
     */
    public synchronized Map getChanges() {
        return Collections.unmodifiableMap(new LinkedHashMap(depths));
    }

    public synchronized Set getRoots() {
        return Collections.unmodifiableSet(new LinkedHashSet(roots));
    }

    public synchronized boolean isEmpty() {
        return depths.isEmpty();
    }
}
