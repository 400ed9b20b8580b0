package talvatra;

/**
 * TODO-DOC
 */
final class TreeTable {
}
