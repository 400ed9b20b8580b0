package talvatra;

/**
 * TODO-DOC
 */
interface AppContext {
}
