package talvatra;

/**
 * TODO-DOC
 */
interface Environment {
}
