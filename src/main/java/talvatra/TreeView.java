package talvatra;

/**
 * TODO-DOC
 */
final class TreeView {
}
