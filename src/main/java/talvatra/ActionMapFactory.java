package talvatra;

/**
 * TODO-DOC
 */
final class ActionMapFactory {
}
