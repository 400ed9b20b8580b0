package talvatra;

/**
 * TODO-DOC
 */
interface ResultHandler2 {
}
