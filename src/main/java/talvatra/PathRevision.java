/*
 * Holds a repository path and a revision as a value pair; equals and hashCode both use the two
 * parts, and toString writes them as path@revision.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * A path below the repository root at a revision.
 */
public final class PathRevision {
    private final ModelPath path;
    private final long revision;

    public PathRevision(@NotNull ModelPath path, long revision) {
        this.path = path;
        this.revision = revision;
    }

    public ModelPath getPath() {
        return path;
    }

    public long getRevision() {
        return revision;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PathRevision && ((PathRevision) o).revision == revision && ((PathRevision) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit revision into an int by XOR of its halves, then mixes in the path's
        // hash with 31.
        return path.hashCode() * 31 + (int) (revision ^ (revision >>> 32));
    }

    public String toString() {
        return path + "@" + revision;
    }
}
