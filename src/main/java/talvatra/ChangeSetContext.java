package talvatra;

/**
 * TODO-DOC
 */
interface ChangeSetContext {
}
