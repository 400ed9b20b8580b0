package talvatra;

/**
 * TODO-DOC
 */
interface PathSelection {
}
