package talvatra;

/**
 * TODO-DOC
 */
final class FileActionHandler {
}
