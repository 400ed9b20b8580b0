package talvatra;

/**
 * TODO-DOC
 */
interface RevisionGraphOptions {
}
