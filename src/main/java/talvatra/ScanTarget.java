package talvatra;

/**
 * A path below a scan root together with the depth to which it is scanned.
 */
public final class ScanTarget {
    private final ModelPath path;
    private final DepthSetting depth;

    public ScanTarget(ModelPath path, DepthSetting depth) {
        this.path = path;
        this.depth = depth;
    }

    public ModelPath getPath() {
        return path;
    }

    public DepthSetting getDepth() {
        return depth;
    }

    /**
     * The target moved below the root: its path is taken as relative to the root.
     */
    public static ScanTarget withRoot(ScanTarget target, ModelPath root) {
        return new ScanTarget(ModelPath.join(root, target.getPath()), target.getDepth());
    }

    /**
     * True when scanning the target reports the path: the path itself, or a path below it that
     * the target's depth reaches. Files-only depth reaches only the files directly below.
     */
    public static boolean covers(ScanTarget target, ModelPath path, boolean isFile) {
        ModelPath base = target.getPath();
        if (base.equals(path)) {
            return true;
        }
        String baseText = base.getRelativePath();
        String pathText = path.getRelativePath();
        if (baseText.length() > 0 && !pathText.startsWith(baseText + "/")) {
            return false;
        }
        String rest = baseText.length() == 0 ? pathText : pathText.substring(baseText.length() + 1);
        boolean direct = rest.indexOf('/') < 0;
        DepthSetting depth = target.getDepth();
        if (depth == DepthSetting.INFINITY) {
            return true;
        } else if (depth == DepthSetting.IMMEDIATES || depth == DepthSetting.CHILDREN) {
            return direct;
        } else if (depth == DepthSetting.FILES) {
            return direct && isFile;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ScanTarget)) {
            return false;
        }
        ScanTarget other = (ScanTarget) o;
        return path.equals(other.path) && depth == other.depth;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path + " (" + depth + ")";
    }
}
