package talvatra;

/**
 * How reported statuses are turned into model nodes. In deluge mode a status that reports
 * nothing keeps what the node had; in flat mode externals are not merged into their parent's
 * state; with prescan the statuses come from the status cache.
 */
public final class StatusOptions {
    private final boolean deluge;
    private final boolean flat;
    private final boolean prescan;

    public StatusOptions(boolean deluge, boolean flat, boolean prescan) {
        this.deluge = deluge;
        this.flat = flat;
        this.prescan = prescan;
    }

    public boolean isDeluge() {
        return deluge;
    }

    public boolean isFlat() {
        return flat;
    }

    public boolean isPrescan() {
        return prescan;
    }
}
