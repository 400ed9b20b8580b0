package talvatra;

/**
 * TODO-DOC
 */
interface Progress {
}
