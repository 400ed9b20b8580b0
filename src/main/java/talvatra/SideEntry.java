package talvatra;

/**
 * A file as a change report checked it out: where it was read, the revision it was last changed
 * in and its MIME type (null when it has none).
 */
final class SideEntry {
    private final PegLocation location;
    private final long revision;
    private final String mimeType;

    SideEntry(PegLocation location, long revision, String mimeType) {
        this.location = location;
        this.revision = revision;
        this.mimeType = mimeType;
    }

    PegLocation getLocation() {
        return location;
    }

    long getRevision() {
        return revision;
    }

    RepositoryUrl getPath() {
        return location.getUrl();
    }

    String getMimeType() {
        return mimeType;
    }
}
