package talvatra;

/**
 * TODO-DOC
 */
final class RemoteOperation {
}
