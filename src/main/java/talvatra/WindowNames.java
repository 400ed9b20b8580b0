package talvatra;

/**
 * TODO-DOC
 */
final class WindowNames {
}
