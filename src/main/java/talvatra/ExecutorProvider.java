package talvatra;

/**
 * TODO-DOC
 */
final class ExecutorProvider {
}
