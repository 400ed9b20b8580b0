package talvatra;

/**
 * TODO-DOC
 */
final class OutputActions {
}
