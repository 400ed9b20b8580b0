package talvatra;

/**
 * TODO-DOC
 */
interface Context {
}
