package talvatra;

/**
 * Repository paths as the user sees them.
 */
public final class SvnUtil {
    private SvnUtil() {
    }

    /**
     * "/" for the root, otherwise the path with a leading slash, such as "/trunk/src".
     */
    public static String toDisplayPath(ModelPath path) {
        return "/" + path.getRelativePath();
    }
}
