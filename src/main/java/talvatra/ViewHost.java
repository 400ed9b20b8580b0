package talvatra;

/**
 * The panes of the revision graph window.
 */
class ViewHost extends PaneGroup {
}
