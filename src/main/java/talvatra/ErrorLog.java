package talvatra;

/**
 * TODO-DOC
 */
final class ErrorLog {
}
