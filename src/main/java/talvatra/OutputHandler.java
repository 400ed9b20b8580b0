package talvatra;

/**
 * TODO-DOC
 */
final class OutputHandler {
}
