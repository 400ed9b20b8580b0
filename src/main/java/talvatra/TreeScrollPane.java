package talvatra;

/**
 * TODO-DOC
 */
final class TreeScrollPane {
}
