package talvatra;

/**
 * Told when the selected branch or tag of a branch/tag browser may have changed.
 */
interface BrowserSelectionListener {
    void onSelectionChanged();
}
