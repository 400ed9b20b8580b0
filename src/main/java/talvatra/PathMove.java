package talvatra;

/**
 * One possible move found by the commit's move detection: a missing file and the new file that
 * may be the same file moved.
 */
final class PathMove {
    private final EntryPath source;
    private final EntryPath target;

    PathMove(EntryPath source, EntryPath target) {
        this.source = source;
        this.target = target;
    }

    /**
     * The missing file the move starts from.
     */
    EntryPath getSource() {
        return source;
    }

    /**
     * The new, unversioned file the move ends at.
     */
    EntryPath getTarget() {
        return target;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PathMove && source.equals(((PathMove) o).source) && target.equals(((PathMove) o).target);
    }

    @Override
    public int hashCode() {
        return source.hashCode() * 31 + target.hashCode();
    }

    @Override
    public String toString() {
        return source + " -> " + target;
    }
}
