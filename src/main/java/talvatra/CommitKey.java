/*
 * Immutable pair of a repository root and a commit message, meant to serve as a map or set key;
 * equals and hashCode both read only these two fields, so keys built from equal values land in the
 * same group.
 */
package talvatra;

/**
 * Groups the changes that go into one commit: the same repository root and the same message.
 */
final class CommitKey {
    private final RepositoryUrl repositoryRoot;
    private final String message;

    CommitKey(RepositoryUrl repositoryRoot, String message) {
        this.repositoryRoot = repositoryRoot;
        this.message = message;
    }

    public RepositoryUrl getRepositoryRoot() {
        return repositoryRoot;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is also false for null, so equals(null) returns false without a separate
        // check.
        if (!(o instanceof CommitKey)) {
            return false;
        }
        CommitKey other = (CommitKey) o;
        return CompareUtil.equalsNullSafe(repositoryRoot, other.repositoryRoot) && CompareUtil.equalsNullSafe(message, other.message);
    }

    @Override
    public int hashCode() {
        // A null field counts as 0; for example, a null root with message "a" hashes to 0 * 31 +
        // 97 = 97.
        return (repositoryRoot != null ? repositoryRoot.hashCode() : 0) * 31 + (message != null ? message.hashCode() : 0);
    }

    @Override
    public String toString() {
        return repositoryRoot + ": " + message;
    }
}
