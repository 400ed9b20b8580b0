package talvatra;

/**
 * TODO-DOC
 */
interface Refresher {
}
