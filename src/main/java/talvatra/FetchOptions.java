package talvatra;

/**
 * TODO-DOC
 */
interface FetchOptions {
}
