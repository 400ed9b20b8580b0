package talvatra;

/**
 * TODO-DOC
 */
final class Executor {
}
