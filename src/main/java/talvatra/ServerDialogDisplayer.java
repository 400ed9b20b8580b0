package talvatra;

/**
 * TODO-DOC
 */
final class ServerDialogDisplayer {
}
