package talvatra;

/**
 * TODO-DOC
 */
final class JobMode {
}
