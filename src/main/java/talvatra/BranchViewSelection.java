package talvatra;

/**
 * The view mode that the branch and tag views show their trees in; all views built on one
 * settings provider share it. Hierarchical until changed.
 */
public final class BranchViewSelection {
    private ViewMode mode = ViewMode.HIERARCHICAL;

    public synchronized ViewMode getMode() {
        return mode;
    }

    public synchronized void setMode(ViewMode mode) {
        this.mode = mode;
    }
}
