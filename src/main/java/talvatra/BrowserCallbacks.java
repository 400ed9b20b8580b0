package talvatra;

/**
 * What a browser controller calls back on its panel: the selected node, reloading and
 * repainting.
 */
interface BrowserCallbacks {
    RepositoryNode getSelection();

    void setSelection(RepositoryNode selection);

    void reload();

    void scheduleRepaint();
}
