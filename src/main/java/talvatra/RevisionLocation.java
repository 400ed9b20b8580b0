/*
 * Immutable value that pairs a repository URL with an optional revision, where null stands for
 * HEAD. Every factory goes through create, and fromPeg always yields a numbered revision. Equality
 * and hashing take in both parts, so "url at HEAD" and "url at 42" are different keys.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * A repository URL at a revision; a null revision means HEAD.
 */
public final class RevisionLocation {
    private final RepositoryUrl url;
    private final Long revision;

    private RevisionLocation(@NotNull RepositoryUrl url, Long revision) {
        this.url = url;
        this.revision = revision;
    }

    public static RevisionLocation create(@NotNull RepositoryUrl url, Long revision) {
        return new RevisionLocation(url, revision);
    }

    public static RevisionLocation of(@NotNull RepositoryUrl url, Long revision) {
        return create(url, revision);
    }

    public static RevisionLocation fromPeg(@NotNull PegLocation peg) {
        return create(peg.getUrl(), Long.valueOf(peg.getRevision()));
    }

    public RepositoryUrl getUrl() {
        return url;
    }

    /**
     * Null for HEAD.
     */
    public Long getRevision() {
        return revision;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RevisionLocation)) {
            return false;
        }
        RevisionLocation other = (RevisionLocation) o;
        // A null revision equals only another null revision, so HEAD never matches a numbered
        // revision of the same URL.
        return url.equals(other.url) && CompareUtil.equalsNullSafe(revision, other.revision);
    }

    @Override
    public int hashCode() {
        // A null revision contributes 0, which keeps the hash consistent with the null-safe
        // equals.
        return url.hashCode() * 31 + (revision != null ? revision.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints for example "url@42", or "url@HEAD" when the revision is null.
        return url + "@" + (revision != null ? revision.toString() : "HEAD");
    }
}
