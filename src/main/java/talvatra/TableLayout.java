package talvatra;

/**
 * The panes of the log window, among them its revision table.
 */
class TableLayout extends PaneGroup {
}
