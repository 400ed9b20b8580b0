package talvatra;

/**
 * TODO-DOC
 */
final class ProgressFactory {
}
