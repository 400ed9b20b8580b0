package talvatra;

/**
 * TODO-DOC
 */
interface SessionSource {
}
