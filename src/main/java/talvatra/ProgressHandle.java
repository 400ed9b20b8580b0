package talvatra;

/**
 * TODO-DOC
 */
interface ProgressHandle {
}
