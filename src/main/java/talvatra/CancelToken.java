package talvatra;

/**
 * TODO-DOC
 */
final class CancelToken implements CancelMonitor {
}
