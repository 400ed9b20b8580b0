/*
 * Immutable value that pairs a repository path with a revision and can serve as a map or set key,
 * since equality and hash both use both fields; toString renders it as path@revision.
 */
package talvatra;

/**
 * A path of the merge source at a revision.
 */
public final class MergeSource {
    private final ModelPath path;
    private final long revision;

    public MergeSource(ModelPath path, long revision) {
        this.path = path;
        this.revision = revision;
    }

    public ModelPath getPath() {
        return path;
    }

    public long getRevision() {
        return revision;
    }

    public boolean equals(Object o) {
        return o instanceof MergeSource && ((MergeSource) o).path.equals(path) && ((MergeSource) o).revision == revision;
    }

    public int hashCode() {
        // The int cast keeps only the low 32 bits of the revision; for example, a path hash of 10
        // and revision 5 give 10 * 31 + 5 = 315.
        return path.hashCode() * 31 + (int) revision;
    }

    public String toString() {
        return path + "@" + revision;
    }
}
