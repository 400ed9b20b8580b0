package talvatra;

/**
 * One possible move that the commit's move detection found: a missing versioned file (the source)
 * and a new unversioned file (the target) that may be the same file moved, with how likely that is.
 */
class MoveLink {
    private final EntryPath source;
    private final EntryPath target;
    private final double probability;

    MoveLink(EntryPath source, EntryPath target, double probability) {
        this.source = source;
        this.target = target;
        this.probability = probability;
    }

    /**
     * The missing file the move starts from.
     */
    EntryPath getSource() {
        return source;
    }

    EntryPath getFromPath() {
        return source;
    }

    /**
     * The path the commit removes when the move is taken: the source.
     */
    EntryPath getPath() {
        return source;
    }

    /**
     * The new, unversioned file the move ends at.
     */
    EntryPath getTarget() {
        return target;
    }

    EntryPath getToPath() {
        return target;
    }

    /**
     * How likely the move is, from 0 to 1.
     */
    double getProbability() {
        return probability;
    }

    double getPercentage() {
        return probability;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MoveLink && source.equals(((MoveLink) o).source) && target.equals(((MoveLink) o).target);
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
