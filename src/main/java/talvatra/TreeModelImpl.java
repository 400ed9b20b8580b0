package talvatra;

/**
 * TODO-DOC
 */
final class TreeModelImpl {
}
