package talvatra;

/**
 * TODO-DOC
 */
final class ActionMap {
}
