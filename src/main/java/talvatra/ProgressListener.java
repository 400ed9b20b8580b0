package talvatra;

/**
 * TODO-DOC
 */
final class ProgressListener {
}
