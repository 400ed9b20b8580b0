package talvatra;

/**
 * TODO-DOC
 */
final class WindowActivator {
}
