package talvatra;

/**
 * The column of the paths a revision changed, as the repository reports them.
 */
final class PathsColumn extends PropertyColumn {
    PathsColumn() {
        super("Paths", "svn:entry:changed-paths");
    }
}
