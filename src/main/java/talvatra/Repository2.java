package talvatra;

/**
 * TODO-DOC
 */
interface Repository2 {
}
