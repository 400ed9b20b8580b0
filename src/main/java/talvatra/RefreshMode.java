package talvatra;

/**
 * What a refresh of the transactions view does: redraw from the cached transactions, or fetch
 * the transactions of the repositories again.
 */
public enum RefreshMode {
    DISPLAY, FILES
}
