package talvatra;

/**
 * TODO-DOC
 */
interface LogCache2 {
}
