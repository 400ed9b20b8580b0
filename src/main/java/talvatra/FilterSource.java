package talvatra;

/**
 * TODO-DOC
 */
interface FilterSource {
}
