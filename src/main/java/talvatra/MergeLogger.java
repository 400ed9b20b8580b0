package talvatra;

/**
 * The panes of the merge dialog: the directory tree, the file table and the unresolved sources.
 */
class MergeLogger extends PaneGroup {
}
