package talvatra;

/**
 * The panes of a repository browser: its directory tree and its file table.
 */
class BrowserState extends PaneGroup {
}
