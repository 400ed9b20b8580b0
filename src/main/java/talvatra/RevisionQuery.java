package talvatra;

/**
 * The options a revision range dialog starts from and records: the range, whether content is
 * tracked through merges, and whether that option is offered at all.
 */
public final class RevisionQuery {
    private final RangeSettings span = new RangeSettings();
    private final boolean trackAll;
    private boolean trackContent;

    public RevisionQuery(boolean trackAll) {
        this.trackAll = trackAll;
    }

    public RangeSettings getSpan() {
        return span;
    }

    public boolean isTrackAll() {
        return trackAll;
    }

    public boolean isTrackContent() {
        return trackContent;
    }

    public void setTrackContent(boolean trackContent) {
        this.trackContent = trackContent;
    }
}
