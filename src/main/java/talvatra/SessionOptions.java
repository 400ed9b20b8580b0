package talvatra;

/**
 * TODO-DOC
 */
interface SessionOptions {
}
