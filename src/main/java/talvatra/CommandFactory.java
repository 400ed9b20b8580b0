package talvatra;

/**
 * TODO-DOC
 */
final class CommandFactory {
}
