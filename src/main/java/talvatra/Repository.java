package talvatra;

/**
 * TODO-DOC
 */
interface Repository {
}
