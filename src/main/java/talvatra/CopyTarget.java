package talvatra;

/**
 * Where a path changed in an older revision lives under the newest names: the path as the log
 * gives it, the path it maps to, and the revision it was removed in (null while it exists).
 */
final class CopyTarget {
    private final RepositoryPath source;
    private final RepositoryPath target;
    private final Long revisionNumber;

    CopyTarget(RepositoryPath source, RepositoryPath target, Long revisionNumber) {
        this.source = source;
        this.target = target;
        this.revisionNumber = revisionNumber;
    }

    RepositoryPath getSource() {
        return source;
    }

    RepositoryPath getTarget() {
        return target;
    }

    Long getRevisionNumber() {
        return revisionNumber;
    }
}
