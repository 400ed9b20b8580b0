package talvatra;

/**
 * TODO-DOC
 */
interface ResultContext {
}
