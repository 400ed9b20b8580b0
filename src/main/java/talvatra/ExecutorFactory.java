package talvatra;

/**
 * TODO-DOC
 */
interface ExecutorFactory {
}
