package talvatra;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * The versioned paths below a working-copy directory whose remote state is asked for, relative
 * to that directory. A walk of the model fills it; externals are left out.
 */
final class RemotePathSet {
    private final LogEntry3 root;
    private final Set<ModelPath> paths = new LinkedHashSet<ModelPath>();

    private RemotePathSet(LogEntry3 root) {
        this.root = root;
    }

    /**
     * An empty set for the directory; null when the directory is not versioned, since nothing
     * below it can be asked for.
     */
    public static RemotePathSet create(@NotNull LogEntry3 root) {
        return root.getLocation() != null ? new RemotePathSet(root) : null;
    }

    /**
     * Adds the versioned directory and its versioned files.
     *
     * @return whether to descend below the directory
     */
    public boolean collect(@NotNull LogEntry3 directory, Collection properties, Collection files) {
        if (directory.getLocation() == null) {
            return false;
        }
        add(directory.getPath());
        if (files != null) {
            for (Iterator it = files.iterator(); it.hasNext();) {
                Object file = it.next();
                if (file instanceof ModelNode && ((ModelNode) file).getLocation() != null) {
                    add(((ModelNode) file).getPath());
                }
            }
        }
        return true;
    }

    private void add(ModelPath path) {
        ModelPath relative = path.relativeTo(root.getPath());
        if (relative != null) {
            paths.add(relative);
        }
    }

    /**
     * True when the path (relative to the root) is a collected directory or file.
     */
    public boolean isUsableRoot(ModelPath path) {
        return paths.contains(path);
    }

    /**
     * The directory the paths are relative to.
     */
    public LogEntry3 getRoot() {
        return root;
    }

    public Set<ModelPath> getPaths() {
        return Collections.unmodifiableSet(paths);
    }
}
