package talvatra;

/**
 * TODO-DOC
 */
final class ProgressUtil {
}
