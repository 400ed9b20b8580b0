package talvatra;

/**
 * TODO-DOC
 */
interface SessionEnvironment {
}
