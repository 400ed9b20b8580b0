package talvatra;

/**
 * TODO-DOC
 */
interface ClientContext {
}
