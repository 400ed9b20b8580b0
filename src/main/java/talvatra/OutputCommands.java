package talvatra;

/**
 * TODO-DOC
 */
final class OutputCommands {
}
