package talvatra;

/**
 * TODO-DOC
 */
final class DefaultAccelerator {
}
