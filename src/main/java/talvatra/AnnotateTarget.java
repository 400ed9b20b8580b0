package talvatra;

/**
 * What an annotate run blames: a file pegged at a revision, and the working copy's revision of
 * it (null when the file is not in a working copy or at HEAD).
 */
final class AnnotateTarget {
    private final PegLocation location;
    private final Long revision;

    private AnnotateTarget(PegLocation location, Long revision) {
        this.location = location;
        this.revision = revision;
    }

    static AnnotateTarget create(PegLocation location, Long revision) {
        return new AnnotateTarget(location, revision);
    }

    PegLocation getLocation() {
        return location;
    }

    Long getRevision() {
        return revision;
    }
}
