package talvatra;

/**
 * TODO-DOC
 */
interface ActivityHost {
}
