package talvatra;

import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * The revision a file patch was made against; UNKNOWN when the patch does not say.
 */
final class PatchRevision {
    static final PatchRevision UNKNOWN = new PatchRevision(SVNRevision.HEAD);

    private final SVNRevision revision;

    private PatchRevision(SVNRevision revision) {
        this.revision = revision;
    }

    static PatchRevision of(long revision) {
        return new PatchRevision(SVNRevision.create(revision));
    }

    SVNRevision getRevision() {
        return revision;
    }

    public String toString() {
        return revision.toString();
    }
}
