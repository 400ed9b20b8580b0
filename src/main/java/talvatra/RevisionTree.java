package talvatra;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * The directory parts of one working copy in the model, from its root down.
 */
public final class RevisionTree {
    private final LogEntry3 root;
    private final Map<ModelPath, Set<LogEntry3>> children = new HashMap<ModelPath, Set<LogEntry3>>();

    public RevisionTree(@NotNull LogEntry3 root) {
        this.root = root;
    }

    public LogEntry3 getRoot() {
        return root;
    }

    /**
     * Adds a part below the root; its parent's path is where it is listed.
     */
    public synchronized void add(@NotNull LogEntry3 part) {
        ModelPath parent = part.getPath().getParent();
        if (parent == null) {
            return;
        }
        Set<LogEntry3> set = children.get(parent);
        if (set == null) {
            set = new LinkedHashSet<LogEntry3>();
            children.put(parent, set);
        }
        set.add(part);
    }

    /**
     * The parts directly below the path.
     */
    public synchronized Set getChildren(ModelPath path) {
        Set<LogEntry3> set = children.get(path);
        return set != null ? Collections.unmodifiableSet(new LinkedHashSet<LogEntry3>(set)) : Collections.emptySet();
    }
}
