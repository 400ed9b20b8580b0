package talvatra;

/**
 * A watched location together with the revision range to show for it; a null range means the
 * view's default.
 */
final class RepositoryObject implements TransactionEntry {
    private final RepoLocation location;
    private final RevisionRange range;

    RepositoryObject(RepoLocation location, RevisionRange range) {
        this.location = location;
        this.range = range;
    }

    public RepoLocation getLocation() {
        return location;
    }

    public RevisionRange getRange() {
        return range;
    }

    public boolean equals(Object o) {
        return o instanceof RepositoryObject && ((RepositoryObject) o).location.equals(location)
               && CompareUtil.equalsNullSafe(((RepositoryObject) o).range, range);
    }

    public int hashCode() {
        return location.hashCode();
    }

    public String toString() {
        return location.toString();
    }
}
