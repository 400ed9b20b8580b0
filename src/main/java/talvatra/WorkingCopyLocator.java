package talvatra;

/**
 * TODO-DOC
 */
interface WorkingCopyLocator {
}
