/*
 * Holds the external working-copy roots below a root, filled by a SubmoduleMapVisitor walk in
 * create. A node is registered only if no registered root already contains it. findSubmodule
 * returns the deepest registered root containing a path, and notifyChange schedules scans for the
 * roots a target covers. Paths are stored in absolute form and returned relative to root.
 */
package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

class SubmoduleMap {
  static final Logger log = LoggerFactory.getLogger("talvatra.remote-state.model.submodule-map");

  private final ModelPath root;
  private final Set submoduleRoots;

  static public SubmoduleMap create(@NotNull ModelQuery model, @NotNull ModelPath root, RemotePathSet remoteStateMap) {
    if (log.isDebugEnabled()) {
      log.debug("Building submodule map for " + root);
    }

    SubmoduleMap map = new SubmoduleMap(root);
    model.visit(root, new SubmoduleMapVisitor(root, remoteStateMap, map));
    return map;
  }

  private SubmoduleMap(ModelPath root) {
    this.root = root;
    this.submoduleRoots = new HashSet();
  }

  /**
   * A candidate replaces the current one only if the current one is its ancestor, so the deepest
   * containing root wins.
   */
  public ModelPath findSubmodule(ModelPath relativeToRoot) {
    ModelPath longest = null;

    for (Iterator paths = submoduleRoots.iterator(); paths.hasNext();) {
      ModelPath path = (ModelPath)paths.next();
      if (!path.contains(ModelPath.join(root, relativeToRoot))) {
        continue;
      }

      if (longest != null && !longest.isAncestorOf(path)) {
        continue;
      }

      longest = path;
    }

    if (longest == null) {
      return null;
    }

    longest = longest.relativeTo(root);
    return (ModelPath)Assert.notNull(longest);
  }

  public void notifyChange(@NotNull ScanTarget target, @NotNull ScanScheduler scanPlan) {
    // IMMEDIATES is narrowed to FILES before the cover test.
    if (target.getDepth() == DepthSetting.IMMEDIATES) {
      target = new ScanTarget(target.getPath(), DepthSetting.FILES);
    }

    for (Iterator paths = submoduleRoots.iterator(); paths.hasNext();) {
      ModelPath thisModelPath = (ModelPath)paths.next();
      if (ScanTarget.covers(target, thisModelPath, false)) {
        // A covered root is rescanned at infinite depth only when the target is infinite;
        // otherwise only the root itself is rescanned (EMPTY).
        scanPlan.schedule(thisModelPath, new ScanTarget(thisModelPath, target.getDepth() == DepthSetting.INFINITY ? DepthSetting.INFINITY : DepthSetting.EMPTY));
      }
    }
  }

  final void register(LogEntry3 node) {
    if (!isSubmoduleRoot(node)) {
      return;
    }

    ModelPath path = node.getPath();
    if (findSubmodule(path.relativeTo(root)) != null) {
      return;
    }

    submoduleRoots.add(path);
  }

  public static boolean isSubmoduleRoot(LogEntry3 entry) {
    // An external counts as a root only at the top of its own working copy.
    return entry.isExternal() && entry.getPath().equals(entry.getWorkingCopy().getRootPath());
  }
}
