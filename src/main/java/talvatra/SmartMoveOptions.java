package talvatra;

/**
 * Options of move detection in commits: which missing and unversioned files count as moved.
 */
public interface SmartMoveOptions {
    /**
     * True when the file types are compared by content, not only by name.
     */
    boolean isCompareContent();
}
