package talvatra;

/**
 * TODO-DOC
 */
final class ProgressHelper extends RuntimeException {
}
