package talvatra;

/**
 * TODO-DOC
 */
interface RevisionLogCache {
}
